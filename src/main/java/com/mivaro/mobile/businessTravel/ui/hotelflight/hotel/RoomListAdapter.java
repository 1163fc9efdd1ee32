/*
 * Adapter that draws one row per HotelRoomInfo in roomList on the hotel detail screen. Each row
 * shows room and bed type, area, floor and services, average price and availability, and gets a
 * RoomBookClickListener. The listeners read hotelId, the dates, daysNum, roomList and activity
 * from this adapter, so setBookingInfo must be called before rows are clicked. Rows are recycled
 * through a RoomViewHolder stored as the view tag.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.ui.hotelflight.model.HotelRoomInfo;

import java.util.List;

class RoomListAdapter extends BaseAdapter
{
    // 上下文对象
    private final Context context;

    // 房源列表对象
    final List roomList;

    // Activity类对象
    final HotelDetailActivity activity;

    //预定天数
    final String daysNum;
    
    //查询需要的参数:hotelId
    String hotelId;
    
    //获取需要的参数:checkInDate
    String checkInDate;
    
    //查询需要的参数:checkOutDate
    String checkOutDate;

    public RoomListAdapter(HotelDetailActivity activity, Context context, List roomList,
            String days)
    {
        this.activity = activity;
        this.context = context;
        this.roomList = roomList;
        this.daysNum = days;
    }

    /**
     * Stores the booking values that RoomBookClickListener copies into the booking Intent. Until
     * this is called they are null.
     */
    public void setBookingInfo(String hotelId,
            String checkInDate, String checkOutDate)
    {
        this.hotelId = hotelId;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
    }
    
    public int getCount()
    {
        return roomList.size();
    }

    public Object getItem(int position)
    {
        // Returns the position, not the room. Code that needs the room reads roomList directly, as
        // the click listener does.
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        RoomViewHolder roomHolder = null;
        // A new row inflates the layout and caches its four TextViews in a holder tag. A recycled
        // row reuses that holder.
        if (convertView == null)
        {
            roomHolder = new RoomViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_hotel_detail_adapter, null);
            roomHolder.roomStyle = (TextView) convertView
                    .findViewById(R.id.hotel_detail_room_style);
            roomHolder.roomSquare = (TextView) convertView
                    .findViewById(R.id.hotel_detail_room_info_square);
            roomHolder.roomPrice = (TextView) convertView
                    .findViewById(R.id.hotel_detail_room_info_price);
            roomHolder.roomIfHave = (TextView) convertView
                    .findViewById(R.id.hotel_detail_room_info_if_have_tv);
            convertView.setTag(roomHolder);
        }
        else
        {
            roomHolder = (RoomViewHolder) convertView.getTag();
        }

        // 房型名称
        String name = ((HotelRoomInfo) roomList.get(position)).roomTypeName;
        String bedType = ((HotelRoomInfo) roomList.get(position)).bedDescription;
        // A null bed type drops the suffix: name "Twin" with bed "Queen" gives "Twin - Queen", and
        // with null gives "Twin". A null name becomes the text "null" through concatenation.
        String tempStr = name + (bedType == null ? "" : " - " + bedType);

        // tempStr is never null here, so only an empty name with no bed type takes the empty
        // branch.
        if(tempStr == null || "".equals(tempStr))
        {
            roomHolder.roomStyle.setText("");
        }
        else
        {
            roomHolder.roomStyle.setText(tempStr);
        }

        // 面积
        String area = ((HotelRoomInfo) roomList.get(position)).area;
        // 楼层
        String floor = ((HotelRoomInfo) roomList.get(position)).floor;
        // 服务
        String service = ((HotelRoomInfo) roomList.get(position)).note;

        String[] serviceArr = null;
        if (service != null)
        {
            // note holds comma-separated services. Each service is output followed by two spaces,
            // so "WiFi,Breakfast" becomes "WiFi  Breakfast  ".
            serviceArr = service.split(",");
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; serviceArr != null && i < serviceArr.length; i++)
        {
            stringBuffer.append(serviceArr[i] + " ");
            stringBuffer.append(" ");
        }

        // 楼层 提示
        String ceng = activity.getString(R.string.hotel_order_detail_storey_string);
        // 平方米 提示
        String pingFangMi = activity.getString(R.string.hotel_order_detail_centiare_string);
        String yuan = activity.getString(R.string.global_yuan);

        // Services are appended only when note is non-empty. Otherwise the line is area,
        // square-metre label, floor and storey label, joined by single spaces.
        if (service == null || "".equals(service))
        {
            roomHolder.roomSquare.setText(area + " " + pingFangMi + " " + floor + " "
                    + ceng);
        }
        else
        {
            roomHolder.roomSquare.setText(area + " " + pingFangMi + " " + floor
                    + " " + ceng + " " + stringBuffer);
        }

        // 取得对应房型的价格
        String price = String.valueOf(((HotelRoomInfo) roomList.get(position)).averagePrice);
        // String.valueOf never returns null, so only an empty value takes the first branch. Every
        // other price gets the yuan label in front.
        if(price == null || "".equals(price))
        {
            roomHolder.roomPrice.setText("");
        }
        else 
        {
            roomHolder.roomPrice.setText(yuan + price);
        }

        // 房态（0有房，1、2满房）
        String status = ((HotelRoomInfo) roomList.get(position)).ratePlanInvStatusCode;
        // Status "0" means rooms are available, and "1" or "2" mean full. Any other non-empty
        // value clears the text, as an empty one does. The same status goes to the click listener,
        // which books only "0".
        if(status == null || "".equals(status))
        {
            roomHolder.roomIfHave.setText("");
        }
        else 
        {
            if("0".equals(status))
            {
                roomHolder.roomIfHave.setText(activity
                        .getString(R.string.hotel_order_detail_unfull_string)); 
            }
            else if("2".equals(status) || "1".equals(status))
            {
                roomHolder.roomIfHave.setText(activity
                        .getString(R.string.hotel_order_detail_full_string)); 
            }
            else
            {
                roomHolder.roomIfHave.setText("");
            }
        }
        
        // 设置点击事件
        convertView.setOnClickListener(new RoomBookClickListener(this, status, position));

        return convertView;
    }
}
