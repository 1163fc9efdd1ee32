/*
 * Builds a city picker view: a ListView of city names, a side bar of 27 index letters, and a
 * floating letter bubble added to the window as an overlay. createView must run first, since it
 * inflates rootView, the list, the bubble and the side bar that initLetterViews, highlightLetter
 * and the other methods use. loadCities shows a loading message and hands the names to a
 * CityIndexTask on a new thread, while the adapter always reads the static cities array. Package
 * fields such as loaded, bubbleShown, cache, handler and hideBubbleTask are left open to the
 * helper classes that are given this picker.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

import java.util.HashMap;

public class CityPicker
{
  private LetterIndexTouchListener touchListener;
  
  /**
   * Static, so every picker and its adapter share one array; it starts empty, so the list shows no
   * rows until the array is replaced.
   */
  static String[] cities = new String[0];
  boolean loaded;
  CityListAdapter adapter;
  int selectedPosition;
  int selectedIndex = 0;
  int lastIndex = Integer.MIN_VALUE;
  boolean bubbleShown;
  char lastLetter = '\000';
  HashMap cache;
  LinearLayout sideBar;
  TextView[] letterViews = new TextView[27];
  
  /**
   * letterViews, letterIds and letters run in parallel over 27 slots: slot 0 is '-' with tv_city,
   * and slots 1 to 26 are A to Z.
   */
  private int[] letterIds = { R.id.tv_city, R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d, R.id.tv_e, R.id.tv_f, R.id.tv_g, R.id.tv_h, R.id.tv_i, R.id.tv_j, R.id.tv_k, R.id.tv_l, R.id.tv_m, R.id.tv_n, R.id.tv_o, R.id.tv_p, R.id.tv_q, R.id.tv_r, R.id.tv_s, R.id.tv_t, R.id.tv_u, R.id.tv_v, R.id.tv_w, R.id.tv_x, R.id.tv_y, R.id.tv_z };
  

  Character[] letters = { Character.valueOf('-'), Character.valueOf('A'), Character.valueOf('B'), Character.valueOf('C'), Character.valueOf('D'), Character.valueOf('E'), Character.valueOf('F'), Character.valueOf('G'), Character.valueOf('H'), Character.valueOf('I'), Character.valueOf('J'), Character.valueOf('K'), Character.valueOf('L'), Character.valueOf('M'), Character.valueOf('N'), Character.valueOf('O'), Character.valueOf('P'), Character.valueOf('Q'), Character.valueOf('R'), Character.valueOf('S'), Character.valueOf('T'), Character.valueOf('U'), Character.valueOf('V'), Character.valueOf('W'), Character.valueOf('X'), Character.valueOf('Y'), Character.valueOf('Z') };
  
  ListView listView;
  final Context context;
  final LayoutInflater inflater;
  /**
   * Created in the constructor, so it posts to the looper of the thread that builds the picker.
   */
  final Handler handler;
  final HideBubbleRunnable hideBubbleTask = new HideBubbleRunnable(this);
  private View rootView;
  private final WindowManager windowManager;
  TextView bubbleView;
  
  public CityPicker(Context context)
  {
    this.context = context;
    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.handler = new Handler();
    this.windowManager = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE));
  }
  
  /**
   * Needs createView to have run first, because rootView and sideBar are set there; it looks up
   * each slot's TextView by its id and puts one touch listener on the whole side bar.
   */
  final void initLetterViews()
  {
    this.touchListener = new LetterIndexTouchListener(this);
    for (int i = 0; i < 27; i++) {
      letterViews[i] = ((TextView)rootView.findViewById(letterIds[i]));
    }
    sideBar.setOnTouchListener(this.touchListener);
  }
  

  final void hideBubble()
  {
    // The flag keeps repeated calls from touching the view again.
    if (this.bubbleShown) {
      this.bubbleShown = false;
      this.bubbleView.setVisibility(View.INVISIBLE);
    }
  }
  
  public View createView(String title)
  {
    this.rootView = this.inflater.inflate(R.layout.cityswitchview, null);
    RelativeLayout topLayout = (RelativeLayout)this.rootView.findViewById(R.id.businesstravel_citychoose_title);
    // Only the exact titles "hotel" and "flight" change the title background; any other string
    // keeps the layout's own, and a null title throws.
    if (title.equals("hotel")) {
      topLayout.setBackgroundResource(R.drawable.hotel_bg_title_new);
    }
    if (title.equals("flight")) {
      topLayout.setBackgroundResource(R.drawable.bg_title_new);
    }
    this.bubbleView = ((TextView)this.inflater.inflate(R.layout.list_position, null));
    this.bubbleView.setVisibility(View.INVISIBLE);
    this.listView = ((ListView)this.rootView.findViewById(R.id.citylistview));
    this.cache = new HashMap();
    this.loaded = true;
    
    // Floating letter overlay shown above the list while scrolling the index bar
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
    
    // The bubble is attached to the window here and stays attached until removeBubble; it cannot
    // take focus or touches, so the list below still receives them.
    this.windowManager.addView(this.bubbleView, lp);
    this.adapter = new CityListAdapter(this);
    this.listView.setAdapter(this.adapter);
    this.sideBar = ((LinearLayout)this.rootView.findViewById(R.id.layoutbars));

    return this.rootView;
  }
  
  public void resumeBubble()
  {
    this.loaded = true;
  }
  
  public void setSelectedPosition(int position)
  {
    this.selectedPosition = position;
  }
  
  public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
  {
    this.listView.setOnItemClickListener(onItemClickListener);
  }
  
  public void loadCities(String[] cityNames)
  {
    ((SuningBusinessTravelActivity)this.context).showLoadingMessage(this.context.getResources().getString(R.string.loading));
    // The context must be a SuningBusinessTravelActivity or the cast throws; the city names are
    // handed to CityIndexTask on a new thread, off the calling one.
    new Thread(new CityIndexTask(this, cityNames)).start();
  }
  
  /**
   * Hides the bubble but keeps it attached to the window; resumeBubble sets loaded back to true.
   */
  public void hideView()
  {
    hideBubble();
    this.loaded = false;
  }
  
  public void highlightLetter(int lastIndex)
  {
    // All 27 letters are cleared first, then only the slot equal to lastIndex gets the marker; an
    // index outside 0 to 26 leaves none marked.
    for (int i = 0; i < 27; i++) {
      letterViews[i].setBackgroundResource(0);
    }
    for (int i = 0; i < 27; i++)
      if (lastIndex == i) {
        letterViews[i].setBackgroundResource(R.drawable.contact_list_scroll_long_position);
      }
  }
  
  public String getCity(int position)
  {
    // position must be within cities, or the array access throws.
    return cities[position];
  }
  
  public void removeBubble()
  {
    // Pairs with the addView in createView; calling it when the bubble is not attached makes
    // WindowManager throw.
    this.windowManager.removeView(this.bubbleView);
    this.loaded = false;
  }
}
