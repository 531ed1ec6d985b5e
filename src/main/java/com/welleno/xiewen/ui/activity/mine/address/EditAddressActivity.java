/*
 * Activity screen for creating, editing or deleting one shipping address and passing the outcome
 * back to its caller through setResult. On start it requests the province/city/district tree over
 * the network and reads the mode, list position and existing AddressInfo from the launching
 * Intent. Clicks validate the form and send create, update or delete requests through
 * NetworkUtils2. Every reply arrives in the shared handler, which tells them apart by msg.what
 * status codes from Ch.toStatusCode. The region reply is flattened on a worker thread into three
 * parallel lists; the picker is then built on the UI thread, and canUseAddressData lets the region
 * field open it.
 */
package com.welleno.xiewen.ui.activity.mine.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.AddressInfo;
import com.welleno.xiewen.bean.ProvinceInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.RegValidateUtil;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EditAddressActivity extends BaseActivity implements OnClickListener{

	private TextView top_tv_title,top_tv_right;
	private RelativeLayout top_rl_right,rl_bottom,rl_delete,rl_save;
	private LinearLayout ll_selector;
	private EditText et_name,et_phone,et_address2;
	private TextView tv_address1;
	private ImageView iv_selector;
	/**
	 * Mode string from the Intent; setActivityType reacts only to the new-address and edit-address
	 * values.
	 */
	private String OpenType = "";
	private AddressInfo addressInfo;
	/**
	 * Default-address flag sent to the server: "1" when chosen, "0" otherwise; onCreate seeds it
	 * from the edited address.
	 */
	private String selector = "0";
	/**
	 * Index of the address in the caller's list, or -1 when the Intent has none; the edit and
	 * delete results send it back.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
		// The region request goes out before the mode is applied, so its reply can arrive at any
		// later point; the picker stays unavailable until then.
		NetworkUtils2.list_province(getApplicationContext(), Ch.toStatusCode("三级联动数据"), handler);
		Intent intent = getIntent();
		OpenType = intent.getStringExtra("OpenType");
		position = intent.getIntExtra("position", -1);
		addressInfo = (AddressInfo) intent.getSerializableExtra("AddressInfo");
		// Uses the view fields, so they must already be set; edit mode also needs addressInfo to
		// be non-null.
		setActivityType(OpenType);
		// Any isDefault other than "0" is copied as is and shown as checked; a null address or "0"
		// keeps selector at "0" with the unchecked icon.
		if(addressInfo != null && !addressInfo.getIsDefault().equals("0")){
			selector = addressInfo.getIsDefault();
			iv_selector.setImageResource(R.drawable.shop_yes_icon_07);
		}else{
			iv_selector.setImageResource(R.drawable.shop_no_icon_07);
		}
	}

	@Override
	protected void findViewByIDS() {
		list = new ArrayList<String>();
        list.clear();
		list.add("福建省 厦门市 思明区");
		top_tv_title= (TextView) findViewsById(R.id.top_tv_title);
		top_tv_right= (TextView) findViewsById(R.id.top_tv_right);
		top_rl_right = (RelativeLayout) findViewsById(R.id.top_rl_right);
		rl_bottom= (RelativeLayout) findViewsById(R.id.address_rl_bottom);
		et_name= (EditText) findViewsById(R.id.address_et_name);
		et_phone= (EditText) findViewsById(R.id.address_et_phone);
		tv_address1= (TextView) findViewsById(R.id.address_tv_address1);
		et_address2= (EditText) findViewsById(R.id.address_et_address2);
		iv_selector= (ImageView) findViewsById(R.id.address_iv_selector);
		rl_delete= (RelativeLayout) findViewsById(R.id.address_rl_delete);
		rl_save = (RelativeLayout) findViewsById(R.id.address_rl_save);
		ll_selector= (LinearLayout) findViewsById(R.id.address_ll_selector);
		ll_selector.setOnClickListener(this);
		iv_selector = (ImageView) findViewsById(R.id.address_iv_selector);
		findViewById(R.id.address_rl_chooseAddress).setOnClickListener(this);
	}

	/**
	 * New mode shows the top-right save button and hides the bottom save/delete bar; edit mode
	 * fills the form from addressInfo and wires the bottom buttons instead. Any other value leaves
	 * the screen unconfigured.
	 */
	void setActivityType(String i) {
		Log.i("test",i+"");
		if(i.equals("新建收货地址")){
			top_tv_title.setText("新建收货地址");
			top_tv_right.setText("保存");
			top_tv_right.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.GONE);
			top_rl_right.setOnClickListener(this);
		}else if(i.equals("编辑收货地址")){
			top_tv_title.setText("编辑收货地址");
			et_name.setText(addressInfo.getName());
			et_phone.setText(addressInfo.getPhone());
			// Joined with single spaces, the same format the save branches split back into three
			// parts.
			tv_address1.setText(addressInfo.getProvince()+" "+addressInfo.getCity()+" "+addressInfo.getArea());
			et_address2.setText(addressInfo.getAddress());
			rl_save.setOnClickListener(this);
			rl_delete.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) { 
		AddressInfo bInfo = new AddressInfo();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Read once here because both save branches validate it and send it.
		String phones = et_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.top_rl_right:
			if(TextUtils.isEmpty(et_name.getText())){
				ToastUtils.shortToast(mContext, "请填写收货地址信息");
			}else if(TextUtils.isEmpty(et_phone.getText()) || !RegValidateUtil.validatePhone(phones) || phones.length() != 11){
				ToastUtils.shortToast(mContext,"请输入正确的手机号");
			}else if(TextUtils.isEmpty(tv_address1.getText())){
				ToastUtils.shortToast(mContext, "请填写收货地址信息");
			}else if(TextUtils.isEmpty(et_address2.getText())){
				ToastUtils.shortToast(mContext, "请填写收货地址信息");
			}else{
				//1选中了; 0 没选中
				String[] s = tv_address1.getText().toString().split(" ", -1);
				String provice = s[0];
				String city = s[1];
				String area = s[2];
				// Creation passes "0" as the address id where the edit branch passes the existing
				// id; the reply is routed under the new-address status code.
				NetworkUtils2.getNewAddress(getApplicationContext(),
						loginuser.getId(), loginuser.getToken(),
						et_name.getText().toString(),
						phones,
						provice,
						city,
						area,
						et_address2.getText().toString(),
						selector,"0",
						Ch.toStatusCode("新建收货地址"), handler);
			}
			break;
		case R.id.address_rl_chooseAddress:
			Log.i("test","点击");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// Hides the keyboard first, then skips the tap when isFastDoubleClick(1000) reports
			// true.
			if(!isFastDoubleClick(1000)){
				// canUseAddressData becomes true only after showChooseAddress has built pvOptions,
				// so pvOptions is non-null here.
				if(canUseAddressData){
					pvOptions.show();
				}else{
					ToastUtils.shortToast(this, "初始化数据中,请稍候");
				}
			}
			break;
		case R.id.address_ll_selector:
			// Any value other than "1", including one copied from isDefault, toggles to "1".
			if(selector.equals("1")){
				iv_selector.setImageResource(R.drawable.shop_no_icon_07);
				selector = "0";

			}else{
				iv_selector.setImageResource(R.drawable.shop_yes_icon_07);
				selector = "1";
			}
			break;
		// Needs addressInfo, which only edit mode sets up; a successful reply is handled under the
		// delete status code.
		case R.id.address_rl_delete:
			NetworkUtils2.del_address(getApplicationContext(),
					loginuser.getId(), loginuser.getToken(),
					addressInfo.getId(),
					Ch.toStatusCode("删除收货地址"), handler);
			break;
		case R.id.address_rl_save:
			if(TextUtils.isEmpty(et_name.getText())){
				ToastUtils.shortToast(mContext, "请填写收货地址信息");
			}else if(TextUtils.isEmpty(et_phone.getText()) || !RegValidateUtil.validatePhone(phones) || phones.length() != 11){
				ToastUtils.shortToast(mContext,"请输入正确的手机号");
			}else if(TextUtils.isEmpty(tv_address1.getText())){
				ToastUtils.shortToast(mContext, "请填写收货地址信息");
			}else if(TextUtils.isEmpty(et_address2.getText())){
				ToastUtils.shortToast(mContext, "请填写收货地址信息");
			}else{
				String[] s = tv_address1.getText().toString().split(" ", -1);
				String provice = s[0];
				String city = s[1];
				String area = s[2];
				// Same call as creation but with the existing id, so the reply lands in the edit
				// branch.
				NetworkUtils2.getNewAddress(getApplicationContext(),
						loginuser.getId(), loginuser.getToken(),
						et_name.getText().toString(),
						phones,
						provice,
						city,
						area,
						et_address2.getText().toString(),
						selector,addressInfo.getId(),
						Ch.toStatusCode("编辑收货地址"), handler);
			}
			break;
		default:
			break;
		}
	}

	void setData() {
	}
	 private List<String> list;  
	 
	 /**
	  * Each reply carries its JSON text under the "result" key of the message bundle and is parsed
	  * before msg.what picks a branch. Only a true success acts; otherwise the screen stays open
	  * with no message.
	  */
	 Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            Log.i("test","result:"+result);
            final JSONObject jsonObject = JSON.parseObject(result);
            Boolean success = jsonObject.getBoolean("success");
            
            if(msg.what == Ch.toStatusCode("编辑收货地址")){
            	if(success){
            		AddressInfo bInfo = JSON.parseObject(jsonObject.getString("obj"), AddressInfo.class);
                	Intent intent = new Intent();
    				Bundle bundle2 = new Bundle();
    				bundle2.putInt("position", position);
    				// Edit result uses code 3 with the position and the server's AddressInfo,
    				// whose addrDetail joins province, city, area and street with no separators.
    				bInfo.setAddrDetail(bInfo.getProvince()+bInfo.getCity()+bInfo.getArea()+bInfo.getAddress());
    				bundle2.putSerializable("AddressInfo", bInfo);
    				intent.putExtras(bundle2);
                	setResult(3, intent);
                	
                	
                	finish();
            	}
            }else if(msg.what == Ch.toStatusCode("新建收货地址"))
            {
            	if(success){
            		AddressInfo bInfo = JSON.parseObject(jsonObject.getString("obj"), AddressInfo.class);
            		Intent intent = new Intent();
            		// New-address result uses code 1 and, unlike the edit branch, leaves the
            		// province out of addrDetail.
            		bInfo.setAddrDetail(bInfo.getCity()+bInfo.getArea()+bInfo.getAddress());
                	intent.putExtra("AddressInfo", bInfo);
                	intent.putExtras(intent);
					setResult(1, intent);
				
					finish();
            	}
            }else if(msg.what == Ch.toStatusCode("删除收货地址")){
            	if(success){
            		Intent intent = new Intent();
            		// Reuses the incoming message bundle, so the delete result (code 2) carries
            		// the position alongside the raw "result" string.
            		bundle.putInt("position", position);
        			intent.putExtras(bundle);
					setResult(2, intent);
					finish();
            	}
            }else if(msg.what == Ch.toStatusCode("三级联动数据"))
			{    
				if(success){
					 // Flattening runs on a worker thread. The built lists are stored in the
					 // fields, and then the picker is constructed back on the UI thread through
					 // runOnUiThread.
					 new Thread(new Runnable() {
						 
						@Override
						public void run() {//省市县 三级联动 
							List<ProvinceInfo> provinceInfoList = JSONArray.parseArray(jsonObject.getString("list"), ProvinceInfo.class);
					        // 选项1
					        final List options1Items1 = new ArrayList();  
					        // 选项2 
					        final List<List> options2Items2 = new ArrayList<List>();  
					        // 选项3  
					        final List<List<List>> options3Items3 = new ArrayList<List<List>>();  
					        // Invariant for the picker: options2Items2.get(i) and
					        // options3Items3.get(i) line up with province i, and
					        // options3Items3.get(i).get(k) lines up with city k, so every index
					        // the picker returns resolves.
					        for(int i=0;i<provinceInfoList.size();i++)
					        {
					        	options1Items1.add(provinceInfoList.get(i).getName());
					        	List Items2 = new ArrayList();
					        	List<List> Items3 = new ArrayList<List>();  
					        	// A province with no cities gets one empty city and one empty
					        	// district so its columns are never empty; such a province becomes
					        	// [""] in the second list and [[""]] in the third.
					        	if(provinceInfoList.get(i).getSubList().size() == 0){
					        		Items2.add("");
							        List Items4 = new ArrayList();
	        				        Items4.add("");
		        				    Items3.add(Items4);
					        	}
					        	for(int k=0;k < provinceInfoList.get(i).getSubList().size();k++)
					        	{
					        		List Items4 = new ArrayList();
					        		Items2.add(provinceInfoList.get(i).getSubList().get(k).getName());
					        		// In the same way, a city with no districts gets a single
					        		// empty district.
					        		if(provinceInfoList.get(i).getSubList().get(k).getSubList().size() == 0){
	        				        	Items4.add("");
					        		}
					        		for(int j=0;j< provinceInfoList.get(i).getSubList().get(k).getSubList().size();j++)
						        	{
	        				        	Items4.add(provinceInfoList.get(i).getSubList().get(k).getSubList().get(j).getName());
	        				        	
						        	}
					        		 Items3.add(Items4);
					        	}
					        	options2Items2.add(Items2);
					        	options3Items3.add(Items3);
					        	
					        }  
					        options1Items = options1Items1;
					        options2Items = options2Items2;
					        options3Items = options3Items3;
					        runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									showChooseAddress();

								}
							});
						}
					}).start();
					
				}
			}else if(msg.what == 999){
				
			}
        }
    };
	  private OptionsPickerView pvOptions;
	  private List options1Items ;  
	  private  List<List> options2Items ;  
	  private List<List<List>> options3Items ;
	private Boolean canUseAddressData = false;
	/**
	 * Builds the picker. Selecting writes "province city district" into tv_address1, the
	 * space-separated format the save branches split. The default selection is index 1 in each
	 * column.
	 */
	void showChooseAddress(){
		Log.i("test","anser");

		 pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
            	
                tv_address1.setText(options1Items.get(options1).toString()+" "+options2Items.get(options1).get(option2)+" "+ options3Items.get(options1).get(option2).get(options3));
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .build();
 
        // The lists must have the parallel shape built in the handler, or onOptionsSelect indexes
        // past their ends.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        // Set last, so the region field only ever opens a fully configured picker.
        canUseAddressData=true;
	}

}
