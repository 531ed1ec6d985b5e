/*
 * Shows a paged list of procurement or production demand items in a RecyclerView, supporting
 * pull-to-refresh and load-more paging. Its open type selects one of three list requests in
 * getData. Every response arrives on a single Handler that rebuilds the shared item list and stops
 * the refresh spinner. Item clicks dispatch by view type to edit, delete, detail or voice
 * playback. setOpenType must run before onCreateView, because the adapter receives the type
 * strings only once, at construction.
 */
package com.welleno.xiewen.ui.fragment.ecology.goodmaterialchild.need;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.ecology.ProductionNeedInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.ProductionNeedActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.need.NeedDetailActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.need.PostNeedActivity;
import com.welleno.xiewen.ui.adapter.ecology.ProductionNeedAdapter;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.PlayAudio;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class NeedFragment extends BaseFragment implements BaseFragment.GetDataInterFace{
	private RecyclerView recyclerView;
	private ProductionNeedAdapter productionNeedAdapter;
	private SwipeRefreshLayout swipe_refresh_layout;
	private List<ProductionNeedInfo> productionNeedInfoList=new ArrayList<>();
	private String openType="";
	private String openTypeN="";
	private String openStateN="";

	public PlayAudio playAudio;
	/**
	 * Sets only openType and leaves openTypeN and openStateN unchanged.
	 */
	public void setOpenType(String openType){
		this.openType=openType;
	}
	/** 打开类型, 0采购, 1生产*/
	public void setOpenType(String openType,String openState){
		// Maps the four publish and take-order labels to "0" for procurement or "1" for
		// production. Any other label leaves openTypeN at its previous value.
		switch (openType) {
		case "采购发布":
			openTypeN="0";
			break;
		case "采购接单":
			openTypeN="0";
			break;
		case "生产发布":
			openTypeN="1";
			break;
		case "生产接单":
			openTypeN="1";
			break;
		default:
			break;
		}
		this.openType=openType;
		this.openStateN=openState;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_need, container, false);
		initViews(view);
		bind();
		return view;
	}
	private void initViews(View view){
		swipe_refresh_layout=(SwipeRefreshLayout)Utils.findViewsById(view, R.id.swipe_refresh_layout16);
		swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
		setGetdata(this);//向父类传递接口
		
		recyclerView=(RecyclerView)Utils.findViewsById(view, R.id.recyclerView);
		// The adapter is handed the current strings. Because Java strings are immutable, a later
		// setOpenType call reassigns these fields but does not change what the adapter already
		// holds.
		productionNeedAdapter=new ProductionNeedAdapter(getActivity(),productionNeedInfoList,openType,openTypeN,openStateN);
		LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(productionNeedAdapter);
		swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipe_refresh_layout.setRefreshing(true);
				// Resetting to the first page makes the handler clear the old items before adding
				// the new ones.
				startIndex=0;
				getData();
			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
				int visibleItemCount=layoutManager.getChildCount();
				int totalItemCount=layoutManager.getItemCount();
				// Loads more only when the last page came back full (isRequestData), items are
				// showing, scrolling has stopped and the final item is visible.
				if (isRequestData&&visibleItemCount>0&&newState==RecyclerView.SCROLL_STATE_IDLE&&lastVisibleItemPosition==(totalItemCount-1)) {//加载更多
					// Advances by pageSize-1 because the handler drops the last item of each full
					// page. With pageSize 10, the request at 0 keeps items 0–8, so the next
					// request starts at 9. Clearing isRequestData blocks repeat requests until the
					// response arrives.
					startIndex=startIndex+(pageSize-1);
					isRequestData=false;
					getData();
				}
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
				// Records the position for the idle check in onScrollStateChanged.
				lastVisibleItemPosition=((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
			}
		});
	}
	@Override
	protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
		return null;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads from the first page on each resume, so edits made in opened activities show up
		// on return.
		startIndex=0;
		getData();
	}
	private int startIndex=0;
	private int pageSize=10;
	private int lastVisibleItemPosition;
	@Override
	public void getData() {
		// All three requests use the same message code and so share one handler branch. An
		// openType matching none of the six labels sends no request.
		if (openType.equals("生产发布")||openType.equals("采购发布")) {
			NetworkUtils2.publish_demand_list(getActivity().getApplicationContext(), loginuser.getId(), loginuser.getToken(), openTypeN, openStateN, ""+startIndex, ""+pageSize, Ch.fixedCode("我发布的需求列表"), handler);
		}else if (openType.equals("采购接单")||openType.equals("生产接单")) {
			NetworkUtils2.receive_demand_list(getActivity().getApplicationContext(), loginuser.getId(), loginuser.getToken(), openTypeN, openStateN, ""+startIndex, ""+pageSize, Ch.fixedCode("我发布的需求列表"), handler);
		}else if(openType.equals("采购需求")||openType.equals("生产需求")){
			String type;
			if (openType.equals("采购需求")) {
				type="0";
			}else {
				type="1";
			}
			// Filters come from static fields of ProductionNeedActivity. The area argument is
			// productAreaId alone when productTypeId is empty, otherwise "typeId,areaId".
			NetworkUtils2.all_demand_list(getActivity().getApplicationContext(), loginuser.getId(), loginuser.getToken(), type,
					ProductionNeedActivity.keyword,
					ProductionNeedActivity.productOneId,
					ProductionNeedActivity.productTypeId.equals("")?ProductionNeedActivity.productAreaId:ProductionNeedActivity.productTypeId+","+ProductionNeedActivity.productAreaId,
					""+startIndex, ""+pageSize, Ch.fixedCode("我发布的需求列表"), handler);
		}
	}

	private boolean isRequestData=true;
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle=msg.getData();
			String result=bundle.getString("result");
			// A message without a result string is ignored, and in that case the refresh spinner
			// is not stopped here.
			if (result!=null) {
				Log.i("test", result);
				JSONObject jsonObject=JSON.parseObject(result);
				if (msg.what==Ch.fixedCode("我发布的需求列表")) {
					if (jsonObject.getBoolean("success")) {
						Log.i("test", "成功");
						List<ProductionNeedInfo> list=JSONArray.parseArray(jsonObject.getString("list"), ProductionNeedInfo.class);
						// A zero startIndex marks a first-page load, so previous items are
						// discarded.
						if (startIndex==0) {
							productionNeedInfoList.clear();
						}
						// An empty page ends paging. A short page is the last one and is kept
						// whole. A full page of 10 keeps 9, since its last item is requested again
						// as the first item of the next page.
						if(list==null||list.size()==0){
							isRequestData=false;
						}else if (list.size()<pageSize) {
							isRequestData=false;
							productionNeedInfoList.addAll(list);
						}else {
							isRequestData=true;
							list.remove(list.size()-1);
							productionNeedInfoList.addAll(list);
						}
						// Hands the adapter the whole accumulated list, not just the new page.
						productionNeedAdapter.addList(productionNeedInfoList);
					}
					// The spinner is hidden one second later whether or not the request succeeded.
					swipe_refresh_layout.postDelayed(new Runnable() {
						@Override
						public void run() {
							swipe_refresh_layout.setRefreshing(false);
						}
					}, 1000);
				}else if (msg.what==Ch.fixedCode("删除需求")) {
					// A successful delete reloads from the first page so the removed row
					// disappears. A failure shows the server's info text instead.
					if (jsonObject.getBoolean("success")) {
						ToastUtils.shortToast(getActivity(), "删除成功");
						startIndex=0;
						getData();
					}else {
						ToastUtils.shortToast(getActivity(), jsonObject.getString("info"));
					}
				}
			}
		}
	};
	private void bind(){
		productionNeedAdapter.setOnItemClickListener(new ProductionNeedAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(final View view, final int position) {
				// Clicks are routed by the clicked view's class: RoundTextView for the item
				// buttons, RelativeLayout for the row itself, and ImageView for the voice icon.
				if (view instanceof RoundTextView) {
					switch (view.getId()) {
					case R.id.productionneeditem_tv_button1:
						Intent intent1=new Intent(getActivity(), PostNeedActivity.class);
						intent1.putExtra("id", productionNeedInfoList.get(position).getId());
						// The edit screen is opened in procurement mode for "0" and in production
						// mode for any other value.
						if (openTypeN.equals("0")) {//0采购发布1生产发布
							intent1.putExtra("打开方式", "发布采购");
						}else {
							intent1.putExtra("打开方式", "发布生产");
						}
						startActivity(intent1);
						break;
					case R.id.productionneeditem_tv_button2:
						RoundTextView roundTextView2=(RoundTextView)view;
						// The second button's behaviour depends on its displayed text. Only "删除"
						// and "去选择" do anything.
						if (roundTextView2.getText().toString().equals("删除")) {
							MyAlertDialog logoutDialog=new MyAlertDialog(getActivity());
							logoutDialog.builder().setTitle("提示").setMsg("您确定删除该条数据吗?")
							.setNegativeButton("点错了", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Deletion uses a different request for published items and
									// for taken orders. Other open types do nothing on confirm.
									if (openType.equals("采购发布")||openType.equals("生产发布")) {
										NetworkUtils2.del_demand(getActivity(), loginuser.getId(), loginuser.getToken(), productionNeedInfoList.get(position).getId(),openStateN, Ch.fixedCode("删除需求"), handler);
									}else if (openType.equals("采购接单")||openType.equals("生产接单")) {
										NetworkUtils2.del_receive(getActivity(), loginuser.getId(), loginuser.getToken(), productionNeedInfoList.get(position).getId(), openStateN, Ch.fixedCode("删除需求"), handler);
									}
								}
							}).show();
						}else if (roundTextView2.getText().toString().equals("去选择")) {
							Intent intent3=new Intent(getActivity(), NeedDetailActivity.class);
							intent3.putExtra("打开方式", openType);
							Log.i("test", "id:"+productionNeedInfoList.get(position).getId());
							intent3.putExtra("id", productionNeedInfoList.get(position).getId());
							startActivity(intent3);
						}
						break;
					default:
						break;
					}
				}else if (view instanceof RelativeLayout) {
					Intent intent2=new Intent(getActivity(), NeedDetailActivity.class);
					intent2.putExtra("打开方式", openType);
					Log.i("test", "id:"+productionNeedInfoList.get(position).getId());
					intent2.putExtra("id", productionNeedInfoList.get(position).getId());
					startActivity(intent2);
				}else if (view instanceof ImageView) {
					// Reuses the existing player when the item's voice URL matches the one it was
					// built with. Otherwise a new player is built on a background thread and
					// replaces the field.
					if (playAudio!=null&&productionNeedInfoList.get(position).getVoice().equals(playAudio.URL)) {
						playAudio.play(view);
					}else {
						new Thread(new Runnable() {
							@Override
							public void run() {
								playAudio=new PlayAudio(productionNeedInfoList.get(position).getVoice());
								playAudio.play(view);
							}}).start();
					}
				}
			}
		});
	}
}
