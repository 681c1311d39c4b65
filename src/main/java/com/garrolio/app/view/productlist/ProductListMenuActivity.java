/*
 * Shows a two-column product category menu. The left column lists top-level series and the right
 * column lists the children of the chosen one, or a category's products when a "yiji" category has
 * no children. loadData fetches products and series on a background thread and posts a result code
 * to handler, which builds the adapters on the UI thread. A first "dbtype" load is followed by a
 * "checktype" load. setSelectMenuObject must run before onActivityCreated, because initView and
 * loadData read the static selectMenuObject. Clicks open TabManagerActivity, ProductNextActivity
 * or ProductDetailActivity.
 */
package com.garrolio.app.view.productlist;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.ConfigSharedPreferences;
import com.garrolio.app.netutil.CheckNet;
import com.garrolio.app.netutil.HttpResultObject;
import com.garrolio.app.view.MenuObject;
import com.garrolio.app.view.SeriesObject;
import com.garrolio.app.view.SeriesTable;
import com.garrolio.app.view.TabManagerActivity;
import com.garrolio.app.view.product.ProductDetailActivity;
import com.garrolio.app.view.product.ProductModel;
import com.garrolio.app.view.product.ProductObject;
import com.garrolio.app.view.util.ADThemeUtil;
import com.garrolio.app.view.util.LoadDialogUtil;
import com.garrolio.app.view.util.PullToRefreshView;
import com.garrolio.app.view.util.ShowErrorDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductListMenuActivity extends Fragment {

	/**
	 * Static, so the cached result outlives this fragment. Its size is the offset sent by "dbtype"
	 * and "musttype" loads, and reset() and onActivityResult null it to start over.
	 */
	private static HttpResultObject<List<ProductObject>> postResults;
	private static LeftListMenuAdapter LeftAdapter;
	private static RightListMenuAdapter RightAdapter;
	private ListView left_list, right_list;
	/**
	 * Static menu entry that drives loading and navigation; it must be non-null before
	 * onActivityCreated, since initView calls getSection on it.
	 */
	private static MenuObject selectMenuObject;
	public static PullToRefreshView mPullToRefreshView;

	/**
	 * Flat list of every series for the menu: a child points to its parent by getCid matching the
	 * parent's getID, and cid "0" marks top level. It is filled from SeriesTable only while it is
	 * empty.
	 */
	public static List<SeriesObject> seriesObjects;
	private List<SeriesObject> rightList;
	private List<SeriesObject> leftList;
	private List<SeriesObject> righNext;
    private List<SeriesObject> lastList;
    /**
     * Filled in step with lastList, so a "lastone" row position indexes the matching product here.
     */
    private List<ProductObject> lastProductList;
    private List<String> rturnList;

	/**
	 * Products from the latest successful "dbtype" or "checktype" load; the handler reads it to
	 * build "lastone" rows. The "musttype" branch stores into a local of the same name, so this
	 * field keeps its earlier value there.
	 */
	private List<ProductObject> temProductObjects=new ArrayList<ProductObject>();
    private List<ProductObject> defultObjects;
	private String CheckType;
	private String defuString,childId;
	private int subCategoryFlag=0;
	

	/**
	 * Series id sent to ProductModel. It is reset to "0" on creation, replaced by the pager for
	 * "is_cate" sections, and set by left clicks and onActivityResult.
	 */
	private static String selectSeriesId = "0";// 当前栏目id
	private Boolean flgBoolean = true;
	/**
	 * One-shot guard so VISEBLEStr takes the parent id of the first matching child only; each left
	 * click re-arms it.
	 */
	private Boolean VISEBLEFLG = true;
	/**
	 * Once defuString is taken from the first top-level series it stays fixed; nothing here sets
	 * this back to true.
	 */
	private Boolean defultFLG = true;
	private Boolean nextflg = false;

	public static final String TITLE = "title";
	public static final String MENU_ID = "menuID";
	public static final String ITEM_ID = "itemID";
	private List<String> addIDList;// 右栏子栏目ID
	private String VISEBLEStr;// 默认显示子栏目ID
	private AlertDialog alertDialog;
	/**
	 * Message codes for handler.what.
	 */
	private static final int LOADSUSSECE = 0;
	private static final int LOADFAIL = 1;
	private static final int RESUME = 2;
	private static final int RIGHTLISTSUSSECE = 3;
	private static final int RIGHTLASTONE = 4;
    public static int parentid = 0;




    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the Fragment attaches the returned view itself.
		return inflater.inflate(R.layout.activity_listmenu, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new ConfigSharedPreferences(this.getActivity());
        // initView runs here rather than in onCreateView because it looks views up through the
        // activity, which needs the inflated layout in place.
        ADThemeUtil.setLayoutBg(getActivity(), getView());
        initView();
		// The dialog is shown before the load starts; the handler cancels it on LOADSUSSECE and
		// LOADFAIL.
		alertDialog = new LoadDialogUtil(getActivity()).showDialog();
		// The static id may still hold a previous screen's value, so it goes back to "0" before
		// the first load.
		selectSeriesId = "0";
		loadData("dbtype");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e("ListMenu", "!!!onStart");

	}
	/**
	 * Clears the static cache so the next load starts from an empty result with offset 0.
	 */
	public void reset(){
		postResults=null;
		LeftAdapter=null;
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		addIDList = new ArrayList<String>();
		rturnList = new ArrayList<>();
		lastList=new ArrayList<>();
		lastProductList=new ArrayList<>();
		left_list = this.getActivity().findViewById(R.id.left_list);
		right_list = this.getActivity().findViewById(
				R.id.right_list);
		left_list.setOnItemClickListener(new selectLeftItemClick());
        // A "yiji" section shows one category, so the left column is hidden.
        if (selectMenuObject.getSection().equals("yiji")){
            left_list.setVisibility(View.GONE);
        }
        // nextflg is still false here; the handler swaps in selectLastItemClick when it shows
        // product rows.
        if (nextflg){
            right_list.setOnItemClickListener(new selectLastItemClick());
        }else {
            right_list.setOnItemClickListener(new selectRightItemClick());
        }

	}

	/**
	 * 选择文章列表左栏子项
	 */
	class selectLeftItemClick implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			VISEBLEFLG =true;
            rightList = new ArrayList<>();
            // addIDList positions must follow rightList rows, because a right click reads the
            // child id by row position.
            addIDList.removeAll(addIDList);

				// For example, a left row with id "5" collects every series whose cid is "5", and
				// selectSeriesId becomes "5", the cid of the first match.
				for (int i = 0; i < seriesObjects.size(); i++) {
					if (leftList.get(position).getID().equals(seriesObjects.get(i).getCid())) {
						SeriesObject object = new SeriesObject();
						object.setName(seriesObjects.get(i).getName());
						object.setID(seriesObjects.get(i).getID());
						if (VISEBLEFLG) {
							VISEBLEStr = seriesObjects.get(i).getCid();
							selectSeriesId=VISEBLEStr;
							VISEBLEFLG=false;
						}
						addIDList.add(seriesObjects.get(i).getID());
                        rightList.add(object);
					}
				}
                // With children, the right column is swapped through the handler; without, the
                // left category itself opens in TabManagerActivity.
                if (rightList.size()>0){
				    Message msg = handler.obtainMessage();
				    msg.obj=rightList;
				    msg.what=RIGHTLISTSUSSECE;
				    handler.sendMessage(msg);
                }else {
                    MenuObject menuObject = new MenuObject();
                    menuObject.setMenuObject(selectMenuObject.getMenu_id(), leftList.get(position).getID(), "", leftList.get(position).getName(), "product", "is_cate");
                    selectItem(menuObject);
                }




		}
	}


    /**
     * 选择文章列表右栏子项
     */
    class selectRightItemClick implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // Row position maps to the child id through addIDList, filled alongside the right
            // rows.
            childId = addIDList.get(position);
            // subCategoryFlag becomes 1 when any series has the clicked child as its parent, that
            // is, when the child has sub-categories of its own.
            for (int i = 0; i < seriesObjects.size(); i++) {
                if (childId.equals(seriesObjects.get(i).getCid())) {
                    subCategoryFlag = 1;
                }
            }
            // The flag is cleared right away so the next click starts from 0.
            if (subCategoryFlag==1){
                subCategoryFlag=0;
                ProductNextActivity product = new ProductNextActivity();
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProductNextActivity.class);
                intent.putExtra(TITLE,selectMenuObject.getTitle());
                // The series, products and ids go to ProductNextActivity through SelectNextLayout
                // on a separately created instance; the intent carries only the title.
                product.SelectNextLayout(seriesObjects, postResults.getResult(new ArrayList<ProductObject>()),addIDList, selectMenuObject.getMenu_id(), position,VISEBLEStr);
                getActivity().startActivity(intent);
            }else{
                // A child without sub-categories opens directly as a category.
                MenuObject menuObject = new MenuObject();
                menuObject.setMenuObject(selectMenuObject.getMenu_id(), childId, "", selectMenuObject.getTitle(), "product", "is_cate");
                selectItem(menuObject);

            }


        }
    }

    class selectLastItemClick implements android.widget.AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The "lastone" adapter returns an Integer index from getItem, which points into
            // lastProductList.
            int productIndex =(int) parent.getAdapter().getItem(position);
            jumpToDetail(lastProductList.get(productIndex));
        }

    }





	/**
	 * 显示栏目内容
	 * 
	 * @param menuObject
	 */
	private void selectItem(MenuObject menuObject) {
		// The target screen gets its menu through this static field, so it must be set before
		// startActivity.
		TabManagerActivity.menuObject = menuObject;

        Intent intent = new Intent();
        intent.setClass(getActivity(),TabManagerActivity.class);
        getActivity().startActivity(intent);
	}


    /**
     * 产品详情界面
     *
     * @param ProductObject
     */
    private void jumpToDetail(ProductObject ProductObject) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ProductDetailActivity.class);
        // The detail screen reads the menu id and product id under these keys.
        intent.putExtra(MENU_ID, selectMenuObject.getMenu_id());
        intent.putExtra(ITEM_ID, ProductObject.getID());
        getActivity().startActivity(intent);
    }

	/**
	 * 加载数据
	 */
	private void loadData(final String HttpTyte) {
		// The network work runs off the UI thread, and results reach the UI only through handler.
		// CheckType is written here and read in the handler after the message is sent.
		Thread thread = new Thread() {
			public void run() {
				CheckType=HttpTyte;
				if (postResults == null) {
					postResults = new HttpResultObject<List<ProductObject>>();
					postResults.setResult(new ArrayList<ProductObject>());
				}
				if (seriesObjects == null) {
					seriesObjects = new ArrayList<SeriesObject>();
				}
				// "is_cate" sections always load the series named by their pager, overriding
				// selectSeriesId.
				if (selectMenuObject.getSection().equals("is_cate")){
					selectSeriesId = selectMenuObject.getPager();
				}

				// "dbtype" requests with the current product count as offset. It posts LOADSUSSECE
				// even without a connection, so the handler builds the menu from whatever
				// seriesObjects holds, possibly an empty list.
				if (HttpTyte.equals("dbtype")) {
					ProductModel productModel = new ProductModel(
							selectMenuObject.getMenu_id(),
							postResults.getResult(
									new ArrayList<ProductObject>()).size(),
							selectSeriesId);
					HttpResultObject<List<ProductObject>> resultObject = productModel
							.getResultFromHttp(HttpTyte);
					if (resultObject.isConnection()) {
						temProductObjects = resultObject
								.getResult(new ArrayList<ProductObject>());
						postResults = resultObject;
						postResults.setResult(temProductObjects);
						// Series are fetched only once per process, since the list is static and
						// filled only while empty.
						if (seriesObjects == null || seriesObjects.size() <= 0) {
							seriesObjects = new SeriesTable(selectMenuObject.getMenu_id()).get();
						}

					}
					handler.obtainMessage(LOADSUSSECE).sendToTarget();
				} else if (HttpTyte.equals("checktype")) {
					// "checktype" requests from offset 0 and only with network; without network no
					// message is posted.
					if (CheckNet.checkNetWorkInfo(getActivity())) {
						ProductModel productModel = new ProductModel(
								selectMenuObject.getMenu_id(), 0,
								selectSeriesId);
						HttpResultObject<List<ProductObject>> resultObject = productModel
								.getResultFromHttp(HttpTyte);
						if (resultObject.isConnection()) {
							temProductObjects = resultObject
									.getResult(new ArrayList<ProductObject>());
							postResults = resultObject;
							postResults.setResult(temProductObjects);
							if (seriesObjects == null
									|| seriesObjects.size() <= 0) {
								seriesObjects = new SeriesTable(selectMenuObject.getMenu_id()).get();
							}
							handler.obtainMessage(LOADSUSSECE).sendToTarget();
						} else {
                            // The error text goes in msg.obj for the LOADFAIL branch to show.
                            handler.obtainMessage(LOADFAIL, resultObject.getErrorInfo()).sendToTarget();
						}

					}

				}else if (HttpTyte.equals("musttype")){
					// "musttype" requests with the current product count as offset, like "dbtype",
					// but only with network.
					if (CheckNet.checkNetWorkInfo(getActivity())) {
						ProductModel productModel = new ProductModel(
								selectMenuObject.getMenu_id(),
								postResults.getResult(
										new ArrayList<ProductObject>()).size(),
								selectSeriesId);
						HttpResultObject<List<ProductObject>> resultObject = productModel
								.getResultFromHttp(HttpTyte);
						if (resultObject.isConnection()) {
							List<ProductObject> temProductObjects = resultObject
									.getResult(new ArrayList<ProductObject>());
							postResults = resultObject;
							postResults.setResult(temProductObjects);
							if (seriesObjects == null
									|| seriesObjects.size() <= 0) {
								seriesObjects = new SeriesTable(selectMenuObject.getMenu_id()).get();
							}
							handler.obtainMessage(LOADSUSSECE).sendToTarget();
						} else {
                            handler.obtainMessage(LOADFAIL, resultObject.getErrorInfo()).sendToTarget();
                        }

					}

				}
			}
		};
		thread.start();

	}

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, the UI thread here,
	 * so handleMessage may touch views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A result that comes after the screen has gone is dropped.
			if (getActivity() == null) {
				return;
			}

			switch (msg.what) {
			case LOADSUSSECE:
				// In a "yiji" section the left column holds only the series whose id equals the
				// pager, and that id selects the right column.
				if (selectMenuObject.getSection().equals("yiji")){
					leftList = new ArrayList<SeriesObject>();
					defuString = selectMenuObject.getPager();
					for (int i = 0; i < seriesObjects.size(); i++) {
						if (seriesObjects.get(i).getID().equals(defuString)) {
							leftList.add(seriesObjects.get(i));
						}
					}
				}else{
					// Otherwise the left column holds series with cid "0", and the first one picks
					// the right column. For example, A(id 1, cid 0), B(id 2, cid 0) and C(id 3,
					// cid 1) give left A, B, defuString "1" and right C.
					leftList = new ArrayList<SeriesObject>(); // 一级分类数据准备
					for (int i = 0; i < seriesObjects.size(); i++) {
						if (seriesObjects.get(i).getCid()
								.equals("0")) {
                            if (defultFLG){
                                defuString = seriesObjects.get(i).getID();
                                defultFLG = false;
                            }
							leftList.add(seriesObjects.get(i));
						}
					}
				}

				List list = new ArrayList();
				// Each pass rebuilds the ID list, so positions keep matching the rows.
				addIDList.removeAll(addIDList);
				for (int i = 0; i < seriesObjects.size(); i++) {
					if (defuString.equals(seriesObjects.get(i).getCid())) {
						SeriesObject object = new SeriesObject();
						object.setName(seriesObjects.get(i).getName());
						object.setID(seriesObjects.get(i).getID());
						// VISEBLEStr ends up equal to defuString, the cid of each matching child.
						if (VISEBLEFLG) {
							VISEBLEStr = seriesObjects.get(i).getCid();
							VISEBLEFLG=false;
						}
						addIDList.add(seriesObjects.get(i).getID());
						list.add(object);
					}
				}

				LeftAdapter = new LeftListMenuAdapter(getActivity(), leftList);
				left_list.setAdapter(LeftAdapter);

				RightAdapter = new RightListMenuAdapter(getActivity(), list,
						"eee");
				right_list.setAdapter(RightAdapter);
				// The dialog closes once the menu is shown, before any follow-up load.
				LoadDialogUtil.cancel(alertDialog);

				// A "dbtype" result triggers one "checktype" refresh. That refresh ends in
				// LOADSUSSECE with CheckType now "checktype", so the chain stops after one round.
				if (CheckType.equals("dbtype")) {
					loadData("checktype");
				}

				// Cleared on each pass, and set again only if products are found below.
				nextflg=false;
				// A "yiji" category without sub-categories shows its products instead, as
				// "lastone" rows. lastList and lastProductList are filled in step, so a row
				// position indexes the matching product. Both are emptied first, so a second pass
				// doesn't show the products twice.
				if (selectMenuObject.getSection().equals("yiji")&&list.size()==0){
				    lastList.removeAll(lastList);
				    lastProductList.removeAll(lastProductList);
				    // Products belong to the shown category when their cid equals defuString.
				    for (int i = 0; i<temProductObjects.size();i++){
                        if (defuString.equals(temProductObjects.get(i).getCid())) {
                            SeriesObject object = new SeriesObject();
                            ProductObject obj =new ProductObject();
                            object.setName(temProductObjects.get(i).getTopic());
                            obj.setTopic(temProductObjects.get(i).getTopic());
                            object.setPrice(temProductObjects.get(i).getPrice());
                            obj.setPrice(temProductObjects.get(i).getPrice());
                            object.setImg(temProductObjects.get(i).getImg());
                            obj.setImg(temProductObjects.get(i).getImg());
                            object.setID(temProductObjects.get(i).getID());
                            obj.setID(temProductObjects.get(i).getID());
                            lastList.add(object);
                            lastProductList.add(obj);
                            nextflg=true;
                        }
                    }
					RightAdapter = new RightListMenuAdapter(getActivity(), lastList,
							"lastone");
					right_list.setAdapter(RightAdapter);
					// Clicks on these rows must open product details, not sub-categories, so the
					// listener set in initView is replaced.
					right_list.setOnItemClickListener(new selectLastItemClick());
                }
				break;
			case LOADFAIL:
				LoadDialogUtil.cancel(alertDialog);
                // The error text from the failed load is shown in a dialog.
                new ShowErrorDialog(getActivity(), "" + msg.obj.toString());
				break;
			case RESUME:
				// Rebuilds only the left column from the current leftList.
				LeftAdapter = new LeftListMenuAdapter(getActivity(), leftList);
				left_list.setAdapter(LeftAdapter);
				LoadDialogUtil.cancel(alertDialog);
				break;
			case RIGHTLISTSUSSECE:
				// msg.obj is the child list built by a left click.
				RightAdapter = new RightListMenuAdapter(getActivity(), (List<SeriesObject>) msg.obj,
						"eee");
				right_list.setAdapter(RightAdapter);
				break;
			case RIGHTLASTONE:
				RightAdapter = new RightListMenuAdapter(getActivity(), (List<SeriesObject>) msg.obj,
						"lastone");
				right_list.setAdapter(RightAdapter);
                break;

			}
		}
	};

	/**
	 * Static, so it is shared by every instance; it must be called before the fragment reaches
	 * onActivityCreated.
	 */
	public void setSelectMenuObject(MenuObject selectMenuObject) {
        ProductListMenuActivity.selectMenuObject = selectMenuObject;
	}

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 carries a new series id under "cid", so data must be non-null. The cache
		// is dropped and the list reloads from offset 0.
		if (resultCode == 1) {
			selectSeriesId = data.getStringExtra("cid");
			postResults = null;
			loadData("checktype");

		}
		// Result code 2 reloads the same series from offset 0.
		if (resultCode == 2) {
			postResults = null;
			loadData("checktype");

		}

	}
}
