/*
 * Shows a tree, up to three levels deep, of attribute labels the user can follow, and confirms the
 * chosen ones. onCreate asks for the label list with request code 1, and the handler parses the
 * reply and builds the tree. The selection lives in the public idList, nameList and typeList,
 * which this class only reads; each node's holder is given this activity. On confirm there are two
 * modes. Opened from the main screen, it sends the ids with request code 2 and closes on success.
 * Otherwise it returns the ids, the types and a comma-joined name string with result code 3.
 */
package com.welleno.xiewen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.CategoryList;
import com.welleno.xiewen.bean.LabelInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.adapter.ChooseCategory1Holder;
import com.welleno.xiewen.ui.adapter.ChooseCategory3Holder;
import com.welleno.xiewen.ui.adapter.Profile1Holder;
import com.welleno.xiewen.ui.adapter.Profile3Holder;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注属性树形结构
 */
public class AttentionPropertyActivity  extends BaseActivity{
    private RelativeLayout rl_confirm;
    private List<CategoryList> categoryList;
    private List<LabelInfo> labelInfoList;
    private List<LabelInfo> marketList;
    private TextView tv_title;
    ViewGroup containerView;

    private AndroidTreeView tView;
    public int selectorId=-1;
    public String selectorName;
    public ArrayList<String> idList = new ArrayList<String>();
    public ArrayList<String> nameList=new ArrayList<String>();
    public ArrayList<String> typeList=new ArrayList<String>();
    private boolean isFromMain;

    /**
     *---------------------------------------重写方法---------------------------------------
     */
    @Override
    protected void findViewByIDS() {
        // When the extra is absent it defaults to false, so the screen returns its selection to
        // the caller instead of saving it.
        isFromMain=getIntent().getBooleanExtra("isFromMain",false);
        tv_title=(TextView)findViewsById(R.id.top_tv_title);
        tv_title.setText("编辑关注属性");
        rl_confirm=(RelativeLayout)findViewsById(R.id.attentionProperty_rl_confirm);
        containerView = (ViewGroup)findViewById(R.id.container);
        categoryList= (ArrayList<CategoryList>) getIntent().getSerializableExtra("categoryList");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_property);
        // The request is sent before the click listener is bound; the tree appears only when the
        // reply reaches the handler.
        getAttributeList();// 获取关注属性列表
        bindEven();//绑定点击事件
    }
    /**
     *---------------------------------------自定方法---------------------------------------
     */
    private void bindEven(){
        rl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromMain){
                    // An empty selection shows a toast and sends nothing, in both modes.
                    if (idList.size()==0){
                        ToastUtils.shortToast(getApplicationContext(),"您还未选择关注属性");
                    }else {
                        // 编辑关注属性接口请求
                        NetworkUtils.modifyAttribute(AttentionPropertyActivity.this, loginuser.getId(),1, "", "", idList,typeList, 2, handler);
                    }
                }else{
                    if (idList.size()==0){
                        ToastUtils.shortToast(getApplicationContext(),"您还未选择关注属性");
                    }else {
                        StringBuffer nameStringBuffer = new StringBuffer();
                        // Joins the names with commas and adds none after the last one:
                        // ["A","B","C"] gives "A,B,C", and a single name gives just that name.
                        for (int i = 0; i < nameList.size(); i++) {
                            if (i != nameList.size() - 1) {
                                nameStringBuffer.append(nameList.get(i) + ",");
                            } else {
                                nameStringBuffer.append(nameList.get(i));
                            }
                        }
                        Intent intent=new Intent();
                        intent.putStringArrayListExtra("idList",idList);
                        intent.putStringArrayListExtra("typeList",typeList);
                        intent.putExtra("names",nameStringBuffer.toString());
                        // The caller receives result code 3 with the extras "idList", "typeList"
                        // and "names".
                        setResult(3,intent);
                        finish();
                    }
                }
            }
        });
    }
    /**
     * 获取关注属性列表
     */
    private void getAttributeList() {
        // Request code 1 sends the reply to case 1 of the handler, which builds the tree.
        NetworkUtils.getAttributeList(AttentionPropertyActivity.this,0,1 ,handler);
    }
    //分类树形数
    private TreeNode.TreeNodeClickListener nodeClickListener = new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
        }
    };

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            JSONObject jsonObject= JSON.parseObject(result);
            Log.e("关注属性列表",result);
            boolean success=jsonObject.getBoolean("success");
            switch (msg.what){
                case 1:
                    if (success){
                        JSONObject labelObject=jsonObject.getJSONObject("label");
                        // "labelList" is itself a JSON string inside the "label" object, and it is
                        // parsed into LabelInfo objects.
                        labelInfoList = JSONArray.parseArray(labelObject.getString("labelList"),LabelInfo.class);
                        initView();
                    }else{
                        String errorInfo=jsonObject.getString("info");
                        ToastUtils.shortToast(AttentionPropertyActivity.this,errorInfo);
                    }
                    break;
                case 2:
                    if (success){
                        ToastUtils.shortToast(AttentionPropertyActivity.this,"编辑成功");
                        finish();
                    }else{
                        String errorInfo=jsonObject.getString("info");
                        ToastUtils.shortToast(AttentionPropertyActivity.this,errorInfo);
                    }

                    break;
            }
        }
    };
    /**
     * Builds the tree from labelInfoList. At the first and second levels, the isLeaf value picks
     * the ChooseCategory3Holder/Profile3Holder pair or the ChooseCategory1Holder/Profile1Holder
     * pair. Each label at these two levels must have a non-null sub-list, because its size is
     * read.
     */
    private void initView() {
        TreeNode root = TreeNode.root();
        for(int i=0;i<labelInfoList.size();i++){
            TreeNode treeNode1;
            if (labelInfoList.get(i).getIsLeaf()==0){
                //如果有子节点
                treeNode1 = new TreeNode(new ChooseCategory3Holder.ViewHolder(labelInfoList.get(i).getName(), labelInfoList.get(i).getId(),labelInfoList.get(i).getType())).setViewHolder(new Profile3Holder(this));
                root.addChild(treeNode1);
            }else{
                treeNode1 = new TreeNode(new ChooseCategory1Holder.ViewHolder(labelInfoList.get(i).getName(), labelInfoList.get(i).getId(),labelInfoList.get(i).getType())).setViewHolder(new Profile1Holder(this));
                root.addChild(treeNode1);
            }
            for(int j=0;j<labelInfoList.get(i).getSubList().size();j++){
                TreeNode treeNode2;
                if (labelInfoList.get(i).getSubList().get(j).getIsLeaf()==0){
                    //如果有子节点
                    treeNode2=new TreeNode(new ChooseCategory3Holder.ViewHolder(labelInfoList.get(i).getSubList().get(j).getName(), labelInfoList.get(i).getSubList().get(j).getId(),labelInfoList.get(i).getSubList().get(j).getType())).setViewHolder(new Profile3Holder(this));
                    treeNode1.addChild(treeNode2);
                }else{
                    treeNode2=new TreeNode(new ChooseCategory1Holder.ViewHolder(labelInfoList.get(i).getSubList().get(j).getName(), labelInfoList.get(i).getSubList().get(j).getId(),labelInfoList.get(i).getSubList().get(j).getType())).setViewHolder(new Profile1Holder(this));
                    treeNode1.addChild(treeNode2);
                }
                // Third-level labels always use the Profile3Holder pair, whatever their isLeaf
                // value, and their own sub-lists are not read.
                for (int k=0;k<labelInfoList.get(i).getSubList().get(j).getSubList().size();k++){
                    TreeNode treeNode3 = new TreeNode(new ChooseCategory3Holder.ViewHolder(labelInfoList.get(i).getSubList().get(j).getSubList().get(k).getName(), labelInfoList.get(i).getSubList().get(j).getSubList().get(k).getId(),labelInfoList.get(i).getSubList().get(j).getSubList().get(k).getType())).setViewHolder(new Profile3Holder(this));
                    treeNode2.addChild(treeNode3);
                }

            }
        }
        tView = new AndroidTreeView(this, root);
        tView.setDefaultAnimation(true);
        tView.setDefaultNodeClickListener(nodeClickListener);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided);
        // Each call adds another tree view to the container, so a second reply with code 1 would
        // show two trees.
        containerView.addView(tView.getView());
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tree's expanded state is saved under the key "tState".
        super.onSaveInstanceState(outState);
        // 列表尚未加载时树视图还未创建
        if (tView != null) {
            outState.putString("tState", tView.getSaveState());
        }
    }

}
