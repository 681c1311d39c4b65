/*
 * Builds the home tab: a top carousel of advertised items and a menu of top-level product series,
 * each entry opening TabManagerActivity. Loading runs in two passes on background threads. A
 * "dbtype" pass runs first, and once its result reaches the main-thread handler, a "checktype"
 * pass follows that needs a network connection and replaces the series and carousel data. Worker
 * threads write shared fields (advsList, CheckType, ADSCheckStr and the static series and product
 * lists) and then post a message; the handler reads those fields and rebuilds the views on the
 * main thread. Series lists live in static fields, so later instances of this fragment reuse them.
 */
package com.garrolio.app.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.ConfigSharedPreferences;
import com.garrolio.app.ProjectConfig;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.image.ImageManager2;
import com.garrolio.app.netutil.CheckNet;
import com.garrolio.app.netutil.HttpResultObject;
import com.garrolio.app.pt.util.DateSharedPreferences;
import com.garrolio.app.view.custom.CustomDetailActivity;
import com.garrolio.app.view.custom.CustomObject;
import com.garrolio.app.view.product.ProductDetailActivity;
import com.garrolio.app.view.product.ProductModel;
import com.garrolio.app.view.product.ProductObject;
import com.garrolio.app.view.util.ADLog;
import com.garrolio.app.view.util.ADLoopPageData;
import com.garrolio.app.view.util.ADThemeUtil;
import com.garrolio.app.view.util.ADTopBarView;
import com.garrolio.app.view.util.ADUtil;
import com.garrolio.app.view.util.Advertising;
import com.garrolio.app.view.util.LoadDialogUtil;
import com.garrolio.app.view.viewflow.ADViewFlowTopAdv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabHomeActivity4 extends Fragment {
	/**
	 * Message codes posted by the worker threads to handler: LOADSUSSECE and LOADFAIL report the
	 * carousel load, LISTSUSSECE and LISTFAILS the series list load.
	 */
	private static final int LOADSUSSECE=0;
	private static final int LOADFAIL=1;
	private static final int RESUME=2;
	private static final int LISTSUSSECE=3;
	private static final int LISTFAILS=4;
	
	private AlertDialog alertDialog;
	public static MenuObject menuObject;
	private GridView gvMenu;
	private static Map<String, List<MenuObject>> productMaps;
	private List<MenuObject> menuObjects;
	/**
	 * Replaced by a new carousel each time a LOADSUSSECE message is handled.
	 */
	private static ADViewFlowTopAdv loopView ;
	
	
	/**
	 * Written by the loadAdvData thread, then read on the main thread by the handler and by the
	 * carousel click listener.
	 */
	private List<ProductObject> advsList;
	/**
	 * Menu id of the advertisement menu; sent as the "menuID" extra when a carousel item opens a
	 * detail screen.
	 */
	private String AVDMenuID;
	private ConfigSharedPreferences cSP;
	private LinearLayout topLoopView;
	private DateSharedPreferences dsf;
	
	private String ProductMenuID;
	/**
	 * Series filter passed to ProductModel by both passes of newLoadData.
	 */
	private static String selectSeriesId="0";
	/**
	 * Its result size is the offset the dbtype pass passes to ProductModel, so it starts at 0
	 * until a result has been stored.
	 */
	private static HttpResultObject<List<ProductObject>> postResults;
	/** 产品系列 */
	public static List<SeriesObject> seriesObjects=new ArrayList<SeriesObject>();
	/** 顶级产品系列 */
	public static List<SeriesObject> seriesList;
	private static Map<String, List<SeriesObject>> seriesMaps;
	
	private Boolean FAILBOOL=false;
	/**
	 * Key under which the top-level series are cached in seriesMaps; only a checktype pass puts a
	 * value there.
	 */
	private String topSeriesKey="6";
	
	/**
	 * Records which pass newLoadData last ran, so the LISTSUSSECE branch knows whether to clear
	 * and cache or to start the checktype follow-up.
	 */
	private String CheckType;
	/**
	 * Same role as CheckType for the carousel: a dbtype result triggers one checktype reload.
	 */
	private String ADSCheckStr;
	
	private LinearLayout menuContentView;
	private View rootView;
	/**
	 * Holds the last menu whose style maps to an advertisement page. It is never reset, so a later
	 * initData keeps an earlier match when the menus contain none.
	 */
	private MenuObject tempMenuObject=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and kept. On recreation it may still be attached to the old
		// container, and Android throws if a view with a parent is added again, so it is detached
		// first.
		if(rootView==null)
		rootView= inflater.inflate(R.layout.activity_home,null);
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent != null)
		   parent.removeView(rootView);
		return rootView;
	}
	
	@Override
	public void onActivityCreated( Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 
		 // cSP and dsf are created here and read later by onResume, initData and the handler.
		 cSP=new ConfigSharedPreferences(getActivity());
		 dsf=new DateSharedPreferences(getActivity());
		
		 ProductMenuID= dsf.getNEWPRODUCTMENUID();
		
		 cSP.saveBrandShow("unshow");
		 
		 ADThemeUtil.setLayoutBg(getActivity(),getView());
		 ADTopBarView adTopBarView=new ADTopBarView(getActivity());
		/**preference 中有logo或标题*/
			if(!ADUtil.isNull(cSP.getLoGo()))
			{
				adTopBarView.top_logo.setVisibility(View.VISIBLE);
				// The logo file name from preferences is appended to the image base URL under
				// "img/". When no logo is set, the app name is shown as the title instead.
				ImageManager2.from(getActivity()).displayImage(adTopBarView.top_logo, HttpConnectionContent.getImageUrlString(HttpConnectionContent.BASE_URL_img+"img/"+cSP.getLoGo()), 0);
				adTopBarView.tvTitle.setVisibility(View.GONE);
			}else
			{
				adTopBarView.setTitleText(getActivity().getString(org.taptwo.android.widget.viewflow.R.string.app_name));				
			}
		adTopBarView.top_imagebt_search.setVisibility(View.VISIBLE);
		 
		 // These views are looked up in the activity, not in rootView, so the inflated layout must
		 // already be attached.
		 gvMenu = getActivity().findViewById(R.id.gv_home);
		 topLoopView=getActivity().findViewById(R.id.home_top_bar);
		 menuContentView=getActivity().findViewById(R.id.home_content);
		 
		// seriesMaps is static, so it outlives this fragment. Until a refresh has cached the
		// top-level series under the key topSeriesKey, each creation shows the dialog and starts
		// loading. Later creations reuse the cached series.
		if(seriesMaps==null||seriesMaps.get(topSeriesKey)==null)
		{ alertDialog = new LoadDialogUtil(getActivity()).showDialog();
			// Starts the dbtype pass. Its LISTSUSSECE message later builds the menu and starts the
			// checktype pass.
			newLoadData("dbtype");
			seriesMaps=new HashMap<String, List<SeriesObject>>();
		}else
		{
			// With cached series the menu is rebuilt at once, with no dialog and no series
			// request.
			seriesList=seriesMaps.get(topSeriesKey);
			FAILBOOL=false;
			menuContentView.removeAllViews();
			 initData();
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Repeats the top bar setup from onActivityCreated each time the tab is resumed.
		ADTopBarView adTopBarView=new ADTopBarView(getActivity());
		/**preference 中有logo或标题*/
		 if(!ADUtil.isNull(cSP.getLoGo()))
		 {
			 adTopBarView.top_logo.setVisibility(View.VISIBLE);
			 ImageManager2.from(getActivity()).displayImage(adTopBarView.top_logo,HttpConnectionContent.getImageUrlString(HttpConnectionContent.BASE_URL_img+"img/"+cSP.getLoGo()), 0);
			 adTopBarView.tvTitle.setVisibility(View.GONE);		
		 }else
		 {
			adTopBarView.setTitleText(getActivity().getString(org.taptwo.android.widget.viewflow.R.string.app_name));			
	 	}
		 adTopBarView.top_imagebt_search.setVisibility(View.VISIBLE);
	}
	
	private void initData() {
		
		MenuModel menuModel = new MenuModel();
		// Menus come from the local database and are used here only to find the advertisement
		// menu.
		HttpResultObject<List<MenuObject>> HttpResult = menuModel.getResultFormDB();
		
		// Grid column count by app style: 2 for style 3, 1 for style 4, 3 otherwise. Style 1 lays
		// out buttons itself below.
		if (ProjectConfig.BK_APP_STYLE == 3) {
			gvMenu.setNumColumns(2);
		} else if (ProjectConfig.BK_APP_STYLE == 4) {
			gvMenu.setNumColumns(1);
		}else  {
			gvMenu.setNumColumns(3);
		}
		
		
			// Rebuilt on every call, so a refresh drops entries from a previous series list.
			menuObjects=new ArrayList<MenuObject>();
			
			if(seriesList!=null&&seriesList.size()>0)
			{
				for (int i = 0; i < seriesList.size(); i++) {
					MenuObject object=new MenuObject();
					object.setPicUrl(seriesList.get(i).getImg());
					object.setMenu_id(dsf.getNEWPRODUCTMENUID());
					// Each top-level series becomes one category entry: the pager carries the
					// series ID, and the menu id and style come from the new-product settings.
					object.setPager(seriesList.get(i).getID());
					object.setTitle(seriesList.get(i).getName());
					object.setStyle(dsf.getNEWMOREPRODUCTSTYLE());
					object.setSection("yiji");
					object.setIs_cate("1");
					menuObjects.add(object);
				}
			}
			
			
			if (HttpResult.isConnection()&& HttpResult.getResult(new ArrayList<MenuObject>()) != null) {
				List<MenuObject> menus = HttpResult.getResult(new ArrayList<MenuObject>());

				for (MenuObject menuObject : menus) {
					MenuType type = new MenuType();
					// The loop does not stop at a match, so the last advertisement menu in the
					// list wins.
					if (type.getHomeType(menuObject.getStyle()) == MenuType.BKHomePageType.Advertisement) {
						this.tempMenuObject = menuObject;
					}
				}
			}
			// Without an advertisement menu, the carousel bar is hidden through LOADFAIL.
			if(tempMenuObject!=null)
			{
				 AVDMenuID = tempMenuObject.getMenu_id();
				 loadAdvData(tempMenuObject,"dbtype");
			}
			else
			{
				handler.obtainMessage(LOADFAIL).sendToTarget();
			}
			
			
		// Example with a 720 px wide screen: buttonWidth is 360, a wide button is 350 and a narrow
		// one (360-20)/2 = 170. One wide and two narrow buttons plus 5 px margins on both sides of
		// each fill 350+170+170+30 = 720.
		int buttonHeight = ProjectConfig.SCREEN_HIGHT/4;
		int buttonWidth = ProjectConfig.SCREEN_WIDTH/2;
		LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				(buttonWidth-20)/2);
		lp_btn.setMargins(5,5,5,5);
		
		// Style 1 builds rows of three buttons in menuContentView; other styles use the GridView.
		if (ProjectConfig.BK_APP_STYLE == 1) {
			
			ImageView imageview;
			boolean flag = true;
			LinearLayout linear = null;
			int columns = 0;
			
			
			
			 imageview = new ImageView(getActivity());  
	
			LinearLayout linearOut = new LinearLayout(getActivity());

			linearOut.setOrientation(LinearLayout.VERTICAL);
			for (int i = 0; i < menuObjects.size(); i++) {

				// flag is true when the previous row was closed, so this item starts a new
				// horizontal row.
				if (flag) {
					// 初始化
					linear = new LinearLayout(getActivity());
					columns = 0;

					// 设置此 LinearLayout 的布局方向为水平
					linear.setOrientation(LinearLayout.HORIZONTAL);
				}

				Button button = new Button(this.getActivity());

				// The id is the list index, which the click listener uses to look the item up
				// again in menuObjects.
				button.setId(i);
				
				
				
				Resources res =getActivity().getResources(); 
				Bitmap bmp=null;
				// Background images exist for positions 0 through 8 only; later buttons keep the
				// default background.
				if(i==0)
				{    bmp=BitmapFactory.decodeResource(res,R.drawable.shigao);
				}else if(i==1)
				{    bmp=BitmapFactory.decodeResource(res,R.drawable.grg);
				}else if(i==2)
				{    bmp=BitmapFactory.decodeResource(res,R.drawable.shigaofen);
				}else if(i==3)
				{    bmp=BitmapFactory.decodeResource(res,R.drawable.qianwei);
				}else if(i==4)
				{    bmp=BitmapFactory.decodeResource(res,R.drawable.diaoshuo);
				}else if(i==5)
				{    bmp=BitmapFactory.decodeResource(res,R.drawable.jingpin);
				}else if(i==6)
				{    bmp=BitmapFactory.decodeResource(res,R.drawable.lvhejin);
				}else if(i==7)
				{    bmp=BitmapFactory.decodeResource(res,R.drawable.fuhe);
				}else if(i==8)
				{    bmp=BitmapFactory.decodeResource(res,R.drawable.paomo);
				}
				
				
				 Bitmap bitmap; 
				  if(bmp!=null)
				  {
				 // Rows alternate: in rows 0, 2, 4… (items 0–2, 6–8) the first column is wide, and
				 // in odd rows (items 3–5) the third is. For example, item 5 has i/3%2 = 1 and
				 // columns = 2, so it is wide.
				 if(i/3%2==0)
				 {
					 if(columns==0)
				  {bitmap = Bitmap.createScaledBitmap(bmp, buttonWidth-10, buttonHeight, true);
				  }else
				  {
					  bitmap = Bitmap.createScaledBitmap(bmp, (buttonWidth-20)/2, buttonHeight, true);   
				  } 
				 }else
				 {
					 if(columns==2)
					  {bitmap = Bitmap.createScaledBitmap(bmp, buttonWidth-10, buttonHeight, true);
					  }else
					  {
						  bitmap = Bitmap.createScaledBitmap(bmp, (buttonWidth-20)/2, buttonHeight, true);   
					  } 
					
				}
				 
				    button.setBackgroundDrawable(new BitmapDrawable(bitmap));
				  }

				 
				 // The same width rule is applied again so that buttons without a background image
				 // keep the same pattern.
				 if(i/3%2==0)
				 {
					 if(columns==0)
					 {
						 button.setWidth(buttonWidth-10);
					 }else
					 {
						 button.setWidth((buttonWidth-20)/2);
					 }
				 }else
				 {
					 if(columns==2)
					 {
						 button.setWidth(buttonWidth-10);
					 }else
					 {
						 button.setWidth((buttonWidth-20)/2);
					 }
				} 
				 
				button.setHeight(buttonWidth-10);
				button.setLayoutParams(lp_btn);
				
				
				// Titles are shown when the mid status is unset or "1", in the configured colour
				// or white by default.
				if(ADUtil.isNull(cSP.getMidStatus())||cSP.getMidStatus().equals("1"))
				{
					button.setText(menuObjects.get(i).getTitle());
					if (!ADUtil.isNull(cSP.getMidColor() )) {
						button.setTextColor(Color.parseColor(cSP.getMidColor()));
					} else {
						button.setTextColor(Color.WHITE);
					}
				}
				button.setTextSize(10);

				
				button.setEllipsize(TextUtils.TruncateAt.END);
				button.setSingleLine(true);
				button.setGravity(Gravity.LEFT | Gravity.BOTTOM);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						selectItem(menuObjects.get(view.getId()));
					}
				});
				
				// A hidden "产品" button still takes its column slot, because columns is increased
				// below regardless.
				if(menuObjects.get(i).getTitle().equals("产品"))
				{
					button.setVisibility(View.GONE);
				}
				
				columns++;

				linear.addView(button);

				// A row is closed after three buttons or at the last item. For example, 7 items
				// give rows of 3, 3 and 1.
				if (columns == 3) {
					flag = true;
					linearOut.addView(linear);
				} else {
					flag = false;
				    if (i + 2 > menuObjects.size()) {
						flag = true;
						linearOut.addView(linear);
					}
				}
				
			}
			menuContentView.addView(linearOut );
		} else {
			TabMenuAdapter adapter = new TabMenuAdapter(getActivity(), menuObjects);
			gvMenu.setAdapter(adapter);
			gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					selectItem(menuObjects.get(position));

				}
			});
		}

		

	}

	/**
	 * The chosen menu is handed over through a static field of TabManagerActivity, not through the
	 * intent.
	 */
	private void selectItem(MenuObject menuObject) {
		TabManagerActivity.menuObject = menuObject;
		Intent intent = new Intent();
		intent.setClass(getActivity(), TabManagerActivity.class);
		getActivity().startActivity(intent);

	}

	/**
	 * Loads the carousel items on a new thread. A dbtype pass posts LOADSUSSECE only when a
	 * connection result arrives, even if the list is empty, and posts nothing otherwise.
	 */
	private void loadAdvData(final MenuObject temMenuObject, final String HttpTyte) {
		new Thread() {
			public void run() {
				
				ProductModel model = new ProductModel(temMenuObject.getMenu_id(), 999);
				
				ADSCheckStr=HttpTyte;
				if(HttpTyte.equals("dbtype"))
				{	
					HttpResultObject<List<ProductObject>> resultObject= model.getResultFromHttp(HttpTyte);
							  if(resultObject.isConnection()){
								advsList=resultObject.getResult(new ArrayList<ProductObject>());
								  ADLog.i("advs","  "+advsList.size());
								
			            		  // Items from getHeadList are added after the main result.
			            		  List<ProductObject> temLists=model.getHeadList();
			 					 
			 					  if(temLists.size()>0)
			 					    {
			 					 	 advsList.addAll(temLists);
			 					    }
				            		  
			            		 handler.obtainMessage(LOADSUSSECE).sendToTarget();
										 }
			}
				
				if(HttpTyte.equals("checktype"))
				{	
					// The checktype pass runs only with a network connection. It posts LOADFAIL
					// when both lists come back empty, so the bar is hidden.
					if(CheckNet.checkNetWorkInfo(getActivity()))
					{
					HttpResultObject<List<ProductObject>> resultObject= model.getResultFromHttp(HttpTyte);
							  if(resultObject.isConnection()){
								  advsList=resultObject.getResult(new ArrayList<ProductObject>());
								  ADLog.i("advs","  "+advsList.size());
								
			            		  List<ProductObject> temLists=model.getHeadList();
			 					 
			 					  if(temLists.size()>0)
			 					    {
			 					 	 advsList.addAll(temLists);
			 					    }
				            		  if(advsList.size()>0)
										{
									 handler.obtainMessage(LOADSUSSECE).sendToTarget();
										}
				            		  else
				            		  {
				            			  handler.obtainMessage(LOADFAIL).sendToTarget();
				            		  }
										 }	}
				}
			};
		}.start();
		
	}
	
	
	/**
	 * loop view item onclick listnener
	 */
	class selectAvdOnClcik implements  ADViewFlowTopAdv.selectLoopViewItemInterface
	{
		@Override
		public void selectLoopViewItemOnClick(Advertising object) {
			ProductObject tempObj=null;
			// The loop does not stop at a match, so if several products share the id, the last one
			// is opened.
			for (ProductObject pObejct : advsList) {
				if(object.getId().equals(pObejct.getID()))
				{
					tempObj=pObejct;
				}
			}		
			if(tempObj!=null)
			{
				// Items with a linked product id other than empty or "0" open the product detail
				// screen; all others open the custom detail screen.
				if(!ADUtil.isNull(tempObj.getGl_product_id())&&!tempObj.getGl_product_id().equals("0"))
				{
					jumpToDetail(tempObj);
				}else
				{
					CustomObject obj=new CustomObject();
					obj.setTopic(tempObj.getTopic());
					obj.setID(tempObj.getID());
					obj.setAddTime(tempObj.getAddTime());
					obj.setImg(tempObj.getImg());
					obj.setCid(tempObj.getCid());
					Intent intent = new Intent();
					intent.setClass(getActivity(), CustomDetailActivity.class);
					// Only the item ID and the advertisement menu id reach the detail screen; the
					// other fields copied into obj are not sent.
					intent.putExtra("menuID", AVDMenuID);
					intent.putExtra("itemID", obj.getID());
					getActivity().startActivity(intent);
				}
			}
		}
	}

	/**
	 * Opens the product detail screen for the item, keyed by the advertisement menu id.
	 */
	private void jumpToDetail(ProductObject object)
	{
		Intent intent = new Intent();
		intent.setClass(getActivity(), ProductDetailActivity.class);
		intent.putExtra("menuID", AVDMenuID);
		intent.putExtra("itemID", object.getID());
		getActivity().startActivity(intent);
	}
	
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			// A result that comes after the screen has gone is dropped.
			if(getActivity()==null)
				return;
			switch (msg.what) {
			case LOADSUSSECE:
				
				// Carousel height comes from preferences when set, otherwise 250. The stored value
				// must parse as an integer.
				if(!ADUtil.isNull(cSP.getAdHeight()))
				{
					loopView = new ADViewFlowTopAdv(getActivity(),Integer.parseInt(cSP.getAdHeight()));
				}
				else
				{
					loopView = new ADViewFlowTopAdv(getActivity(),250);
				}
				  
				topLoopView.removeAllViews();
				topLoopView.addView(loopView.getPageView());
				
				if(advsList.size()>0)
				{
					// An empty first pass hid the bar; items found later show it again.
					topLoopView.setVisibility(View.VISIBLE);
					System.out.println("advsList.size() >0");
					loopView.setDataAndShow(new ADLoopPageData() {
					
				@Override
				public List<Advertising> loopPageData() {
					
					List<Advertising> advertisings = new ArrayList<Advertising>();
					for (ProductObject productObject : advsList) {
						Advertising advertising = new Advertising();
						advertising.setId(productObject.getID());
						advertising.setImgUrl(HttpConnectionContent.getImageUrlString(productObject.getImg()));
						advertising.setName(productObject.getTopic());
						advertisings.add(advertising);
					}
					if (advertisings.size()>0) {
						loopView.show();
					
					}
					return advertisings;
				  }
				
				});
				
				/*循环图点击事件*/
				loopView.setSelectInterface(new selectAvdOnClcik());
				}else
				{
					loopView.hide();
					topLoopView.setVisibility(View.GONE);
				}
				
				// After a dbtype result, one checktype reload follows. Its own result sets
				// ADSCheckStr to "checktype", so it does not repeat.
				if(ADSCheckStr.equals("dbtype"))
				{
				loadAdvData(tempMenuObject,"checktype");
				}
				break;
			case LOADFAIL:
				
				// Hides the whole carousel bar without creating a carousel.
				topLoopView.setVisibility(View.GONE);
				break;
				
				
			case LISTSUSSECE:
				LoadDialogUtil.cancel(alertDialog);
				FAILBOOL=true;
				// Top-level series are those whose cid is "0".
				seriesList=new ArrayList<SeriesObject>();
					for (int i = 0; i < seriesObjects.size(); i++) {
						if(seriesObjects.get(i).getCid().equals("0"))
						{
						seriesList.add(seriesObjects.get(i));
						}
					}
					// A checktype result replaces the current menu and caches the new top-level
					// list so later fragment instances skip loading.
					if(CheckType.equals("checktype"))
					{
						menuContentView.removeAllViews();
						menuObjects.removeAll(menuObjects);
						seriesMaps.put(topSeriesKey, seriesList);
					}
					initData();
					if(CheckType.equals("dbtype"))
					{
						newLoadData("checktype");
					}
				break;
			case LISTFAILS:
				// Closes the dialog and builds the menu from whatever series are already present.
				LoadDialogUtil.cancel(alertDialog);
					initData();
				break;
				
			default:
				break;
			}
		}
	};
	
	
	/**
	 * 获取产品列表
	 * @param HttpTyte
	 */
	private void newLoadData(final String HttpTyte) {
		Thread thread = new Thread() {
			public void run() {
				CheckType=HttpTyte;
				// Lazily creates an empty result so the offset below starts at 0.
				if (postResults == null) {
					postResults = new HttpResultObject<List<ProductObject>>();
					postResults.setResult(new ArrayList<ProductObject>());
				}
				
				if (HttpTyte.equals("dbtype")) {
					
					ProductModel productModel = new ProductModel( ProductMenuID, postResults.getResult(new ArrayList<ProductObject>()).size(),selectSeriesId);
					HttpResultObject<List<ProductObject>> resultObject = productModel.getResultFromHttp(HttpTyte);
					if (resultObject.isConnection()) {
						List<ProductObject> temProductObjects = resultObject.getResult(new ArrayList<ProductObject>());
						postResults = resultObject;
						postResults.setResult(temProductObjects);
						// Series are loaded from SeriesTable only when none are held yet.
						if(seriesObjects==null||seriesObjects.size()<=0)
						{
							
							seriesObjects=new SeriesTable( ProductMenuID).get();
						}
					}
					// The dbtype pass posts LISTSUSSECE even without a connection, so the menu is
					// still built from the series already held.
					handler.obtainMessage(LISTSUSSECE).sendToTarget();
					
				}else if(HttpTyte.equals("checktype"))
				{
					if(CheckNet.checkNetWorkInfo(getActivity()))
					{
					// The checktype pass always requests from offset 0 and, unlike dbtype, posts
					// nothing when there is no network or no connection result.
					ProductModel productModel = new ProductModel( ProductMenuID, 0,selectSeriesId);
					HttpResultObject<List<ProductObject>> resultObject = productModel.getResultFromHttp(HttpTyte);
					if (resultObject.isConnection()) {
						List<ProductObject> temProductObjects = resultObject.getResult(new ArrayList<ProductObject>());
						postResults = resultObject;
						postResults.setResult(temProductObjects);
						// The series list is emptied here, so the check below always passes.
						// Series and top-level series are then cleared and reloaded from
						// SeriesTable; the shown menu items are cleared on the main thread.
						seriesObjects.removeAll(seriesObjects);
						if(seriesObjects==null||seriesObjects.size()<=0)
						{
							seriesObjects.removeAll(seriesObjects);
							seriesList.removeAll(seriesList);
							seriesObjects=new SeriesTable( ProductMenuID).get();
						}
						handler.obtainMessage(LISTSUSSECE).sendToTarget();
					}
				  }
				}
			};
		};
		thread.start();
	}
	
	
	/**
	 * Converts dp to pixels, rounding to nearest. For example, 3 dp at density 1.5 gives 4.5 + 0.5
	 * = 5.0, which becomes 5.
	 */
	public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
}
}
