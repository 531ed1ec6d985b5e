/*
 * Shows two comment lists in a pager, with a text tab above each. onCreate builds the fragment
 * list, and then bind hands it to the pager adapter and wires up the tabs. A tab click paints both
 * tabs black, paints the clicked one red and moves the pager to the matching page.
 */
package com.welleno.xiewen.ui.activity.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.ui.adapter.message.CommentFragmentAdapter;
import com.welleno.xiewen.ui.fragment.comment.MyCommentFragment;
import com.welleno.xiewen.ui.fragment.comment.ReceivedCommentFragment;
import com.welleno.xiewen.views.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CommentMessageActivity extends BaseActivity implements View.OnClickListener{
    private TextView myComment;
    private TextView receivedComment;
    private MyViewPager viewPager;
    private CommentFragmentAdapter adapter;

    /**
     * Page order is fixed by addFragment: index 0 holds MyCommentFragment and index 1 holds
     * ReceivedCommentFragment. onClick relies on these indices.
     */
    private List<Fragment> list_fragment;

    @Override
    protected void findViewByIDS() {
        myComment=(TextView)findViewsById(R.id.comment_tv_my);
        receivedComment=(TextView)findViewsById(R.id.comment_tv_received);
        viewPager=(MyViewPager)findViewsById(R.id.comment_viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // addFragment must run before bind, because bind passes list_fragment to the adapter and
        // would otherwise pass null.
        addFragment();
        bind();
    }

    private void addFragment() {
        list_fragment = new ArrayList<Fragment>();
        MyCommentFragment myCommentFragment=new MyCommentFragment();
        ReceivedCommentFragment receivedCommentFragment=new ReceivedCommentFragment();
        list_fragment.add(myCommentFragment);
        list_fragment.add(receivedCommentFragment);
    }

    private void bind() {
        adapter=new CommentFragmentAdapter(getSupportFragmentManager(),list_fragment);
        viewPager.setAdapter(adapter);
        myComment.setOnClickListener(this);
        receivedComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two tab ids are handled; a click on any other view id changes nothing.
        switch (v.getId()){
            case R.id.comment_tv_my:
                // The reset comes first so that only the clicked tab stays red.
                resetColor();
                myComment.setTextColor(getResources().getColor(R.color.colorRed));
                viewPager.setCurrentItem(0);
                break;
            case R.id.comment_tv_received:
                resetColor();
                receivedComment.setTextColor(getResources().getColor(R.color.colorRed));
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Sets both tabs to the black colour; onClick calls it before marking the chosen tab.
     */
    public void resetColor() {
        myComment.setTextColor(getResources().getColor(R.color.colorBlack));
        receivedComment.setTextColor(getResources().getColor(R.color.colorBlack));
    }


}
