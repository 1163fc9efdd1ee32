// Part of the stand-in server (see StubServer).
package travelstub;

final class HotelOps {

    private HotelOps() {
    }

    static void register(StubServer s) {
    }
}
