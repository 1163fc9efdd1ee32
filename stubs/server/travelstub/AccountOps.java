// Part of the stand-in server (see StubServer).
package travelstub;

final class AccountOps {

    private AccountOps() {
    }

    static void register(StubServer s) {
    }
}
