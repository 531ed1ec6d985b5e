/*
 * Shows one image from an argument list of image addresses, choosing an animated-GIF view or a
 * still image view by the ending of the address. The host sets the index with setCount before the
 * view is created, and the arguments must carry the list under "list". initData then loads that
 * entry with Glide, falling back to the kym_logo_03 drawable on error.
 */
package com.welleno.xiewen.ui.fragment.artical;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.ArticleDetail;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;

public class ArticalFragment1 extends BaseFragment {

    private ImageView cotentImg;
    private ImageView img_gif;
    private View view;
    private int count;
    private int count1;

    /**
     * Index into the argument list. It must lie within the list when the view is built, or
     * list.get throws.
     */
    public void setCount(int i) {
        count = i;
        count1 = i;
    }

    private ArticleDetail detail;
    private ArrayList<String> list = new ArrayList<String>();

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_artical1, container, false);
        findViewsByIds(view);

        initData();

        return view;
    }

    private void initData() {
        list.clear();
        list.addAll(getArguments().getStringArrayList("list"));
        Log.e("huang", "list==" + list.size());
        String gif = list.get(count);
        // Compares the last three characters, lowercased, so "a/b.GIF" takes the GIF branch and
        // "a/b.png" does not. An address shorter than three characters makes substring throw.
        if ("gif".equals(gif.substring(gif.length() - 3, gif.length()).toLowerCase())) {
            img_gif.setVisibility(View.VISIBLE);
            cotentImg.setVisibility(View.GONE);
            Glide.with(getActivity()).load(list.get(count)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.kym_logo_03).into(img_gif);
        } else {
            img_gif.setVisibility(View.GONE);
            cotentImg.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(list.get(count)).error(R.drawable.kym_logo_03).into(cotentImg);
        }


    }

    private void findViewsByIds(View view) {
        cotentImg = Utils.findViewsById(view, R.id.img);
        img_gif = Utils.findViewsById(view, R.id.img_gif);
    }
}
