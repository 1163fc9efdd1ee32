/*
 * Binds one order-detail row per traveller for FlightOrderDetailActivity. Each traveller is a Map
 * of ResponseValue fields. getView reads those fields into the adapter's scratch fields, then
 * fills a recycled or newly inflated row through a TravellerDetailViewHolder. An optional parallel
 * extras list can supply a card type name for each position. The application's priceDisplaySwitch
 * decides whether the total amount and insurance views are filled. Price and fee text is chosen by
 * comparing the traveller type with the adult or child string resource.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 机票订单详情页面数据适配器
 */
public class FlightOrderDetailAdapter extends BaseAdapter {
    /**
     * Fixed at construction from travellers.size(); later changes to that list do not change
     * getCount.
     */
    private final int count;
    /**
     * Used to inflate rows and read string resources, while activity supplies card type names.
     */
    private FlightOrderDetailActivity context;
    private final List travellers;
    /**
     * May be null. When present, it is indexed by the same position as travellers, so it needs at
     * least count entries.
     */
    private final List extras;

    /**
     * The fields from here on are per-row scratch values, overwritten on each getView call for
     * whichever row is being bound.
     */
    private String travellerName;
    private String travellerType;
    private String cardType;
    private String cardTypeName;
    private String idCode;
    private Double adultPrice;
    private Double childPrice;
    private Double adultFee;
    private Double adultTax;
    private Double childFee;
    private Double childTax;
    private Double adultAdjustment;
    private Double childAdjustment;
    private String status;
    private String itinerary;
    private Double totalAmount;
    private String insuranceOrderIds = null;
    /**
     * salePrices and insuranceNames are cleared and refilled for each insured row, in the same
     * order as that row's insureLists entries.
     */
    private final List salePrices = new ArrayList();
    private List insuranceNames = new ArrayList();
    final FlightOrderDetailActivity activity;


    /**
     * The two activity parameters are stored separately: the first becomes activity and the second
     * becomes context.
     */
    public FlightOrderDetailAdapter(
            final FlightOrderDetailActivity flightOrderDetailActivity,
            FlightOrderDetailActivity context, List travellers, List extras) {
        this.activity = flightOrderDetailActivity;
        this.travellers = travellers;
        this.context = context;
        this.extras = extras;
        count = travellers.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the traveller map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TravellerDetailViewHolder holder = null;
        // Inflates a row and looks up its nine TextViews only once. Later binds of a recycled view
        // take the holder back from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_flight_detail_item, null);
            holder = new TravellerDetailViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.flight_customer_name);
            holder.idView = (TextView) convertView.findViewById(R.id.flight_customerId);
            holder.priceView = (TextView) convertView.findViewById(R.id.flightPrice);
            holder.feeTaxView = (TextView) convertView.findViewById(R.id.flightOilPrice);
            holder.totalAmountView = (TextView) convertView.findViewById(R.id.flightAccount);
            holder.itineraryView = (TextView) convertView.findViewById(R.id.flightItinerary);
            holder.insuranceNoView = (TextView) convertView.findViewById(R.id.flight_Insuranceno);
            holder.statusView = (TextView) convertView.findViewById(R.id.flightStatus);
            holder.insuranceView = (TextView) convertView.findViewById(R.id.flightInsurance);

            convertView.setTag(holder);
        } else {
            holder = (TravellerDetailViewHolder) convertView.getTag();
        }
        travellerName = ((ResponseValue) ((Map) travellers.get(position)).get("travellername"))
                .getString();
        travellerType = ((ResponseValue) ((Map) travellers.get(position)).get("traveller_type"))
                .getString();
        // Reset before the lookup, so a card type name from a previous row cannot carry into this
        // one.
        cardTypeName = null;
        if (null != extras && ((Map) extras.get(position)).containsKey("cardType")) {
            cardTypeName = ((ResponseValue) ((Map) extras.get(position)).get("cardType"))
                    .getString();
        }
        cardType = ((ResponseValue) ((Map) travellers.get(position)).get("card_type"))
                .getString();
        idCode = ((ResponseValue) ((Map) travellers.get(position)).get("idCode"))
                .getString();
        adultPrice = ((ResponseValue) ((Map) travellers.get(position)).get("flightadultprice"))
                .getDecimal();
        childPrice = ((ResponseValue) ((Map) travellers.get(position)).get("flightchildprice"))
                .getDecimal();
        adultFee = ((ResponseValue) ((Map) travellers.get(position)).get("adultfee"))
                .getDecimal();
        adultTax = ((ResponseValue) ((Map) travellers.get(position)).get("adulttax"))
                .getDecimal();
        childFee = ((ResponseValue) ((Map) travellers.get(position)).get("childfee"))
                .getDecimal();
        childTax = ((ResponseValue) ((Map) travellers.get(position)).get("childtax"))
                .getDecimal();
        adultAdjustment = ((ResponseValue) ((Map) travellers.get(position)).get("adultadjustment"))
                .getDecimal();
        childAdjustment = ((ResponseValue) ((Map) travellers.get(position)).get("childadjustment"))
                .getDecimal();

        // A missing "itinerary" key and a null string both show "--".
        if (((Map) travellers.get(position % count)).containsKey("itinerary")
                && ((ResponseValue) ((Map) travellers.get(position % count)).get("itinerary")).getString() != null) {
            itinerary = ((ResponseValue) ((Map) travellers.get(position % count)).get("itinerary"))
                    .getString();
            holder.itineraryView.setText(itinerary);
        } else {
            holder.itineraryView.setText("--");
        }

        // The total and insurance views are written only when the switch equals "on"; any other
        // value, including null, skips them.
        if ("on".equals(SuningBusinessTravelApplication.getInstance().priceDisplaySwitch)) {
            totalAmount = ((ResponseValue) ((Map) travellers.get(position)).get("totalamount"))
                    .getDecimal();
            holder.totalAmountView.setText(String.valueOf('￥') + AppUtils.formatPrice(String.valueOf(totalAmount)));
            if (((Map) travellers.get(position)).get("insureLists") != null
                    && ((ResponseValue) ((Map) travellers.get(position)).get("insureLists")).getList().size() > 0) {
                // This local count shadows the row-count field and holds the number of insurance
                // entries for this traveller.
                int count = ((ResponseValue) ((Map) travellers.get(position)).get("insureLists"))
                        .getList().size();
                // Ids are joined with "\r\n", a missing supOrderId shown as "--". For example, ids A,
                // none, C give "A\r\n--\r\nC".
                insuranceOrderIds = "";
                salePrices.clear();
                insuranceNames.clear();
                for (int i = 0; i < count; i++) {
                    if (((Map) ((ResponseValue) ((Map) travellers.get(position)).get("insureLists"))
                            .getList().get(i)).get("supOrderId") != null) {
                        if (i == 0) {
                            insuranceOrderIds += ((ResponseValue) ((Map) ((ResponseValue) ((Map) travellers.get(position)).get("insureLists"))
                                    .getList().get(i)).get("supOrderId")).getString();
                        } else {
                            insuranceOrderIds += "\r\n" + ((ResponseValue) ((Map) ((ResponseValue) ((Map) travellers.get(position)).get("insureLists")).
                                    getList().get(i)).get("supOrderId")).getString();
                        }
                    } else {
                        insuranceOrderIds += i == 0 ? "--" : "\r\n--";
                    }
                    // salePrice and insuranceName are read for every entry, though only the first
                    // of each reaches the screen.
                    salePrices.add(((ResponseValue) ((Map) ((ResponseValue) ((Map) travellers.get(position))
                            .get("insureLists")).getList().get(i)).get("salePrice")).getString());
                    insuranceNames.add(((ResponseValue) ((Map) ((ResponseValue) ((Map) travellers.get(position))
                            .get("insureLists")).getList().get(i)).get("insuranceName")).getString());
                }
                // Shows only the first insurance's name and sale price, while insuranceNoView gets
                // every order id.
                holder.insuranceView.setText((String) insuranceNames.get(0) + "  " + (String) salePrices.get(0) + " 元/份");
                holder.insuranceNoView.setText(insuranceOrderIds);
            } else {
                holder.insuranceView.setText("无保险");
                holder.insuranceNoView.setText("--");
            }
        }
        status = ((ResponseValue) ((Map) travellers.get(position)).get("status")).getString();
        holder.statusView.setText(status);
        holder.nameView.setText(travellerName + "(" + travellerType + ")");
        // A card type name from extras wins; otherwise the card_type code is turned into a name
        // through the activity.
        if (!TextUtils.isEmpty(cardTypeName)) {
            holder.idView.setText(cardTypeName + "：" + idCode);
        } else {
            holder.idView.setText(activity.getCardTypeName(cardType) + "：" + idCode);
        }
        // The adult and child checks are independent, and a type that matches neither string
        // resource skips both price blocks.
        if (travellerType != null
                && context
                .getResources()
                .getString(R.string.flight_passenger_add_string_radioBtn_adult)
                .equals(travellerType)) {

            // Shows price minus adjustment. For example, 1000.0 and 50.0 pass "950.0" to
            // formatPrice. feeTaxView shows "￥fee/￥tax".
            holder.priceView.setText(String.valueOf('￥') + AppUtils.formatPrice(String.valueOf(adultPrice - adultAdjustment)));
            holder.feeTaxView.setText(String.valueOf('￥') + AppUtils.formatPrice(String.valueOf(adultFee)) + "/" + '￥' + AppUtils.formatPrice(String.valueOf(adultTax)));
        }
        if (travellerType != null
                && context
                .getResources()
                .getString(R.string.flight_passenger_add_string_radioBtn_child)
                .equals(travellerType)) {
            // Mirrors the adult branch using the child price, adjustment, fee and tax. For
            // example, 800.0 minus 0.0 passes "800.0" to formatPrice.
            holder.priceView.setText(String.valueOf('￥') + AppUtils.formatPrice(String.valueOf(childPrice - childAdjustment)));
            holder.feeTaxView.setText("￥" + AppUtils.formatPrice(String.valueOf(childFee)) + "/" + '￥' + AppUtils.formatPrice(String.valueOf(childTax)));
        }
        return convertView;
    }
}
