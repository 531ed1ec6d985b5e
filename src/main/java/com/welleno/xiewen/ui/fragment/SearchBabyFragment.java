/*
 * Shows goods search results in a two-column grid, and asks a host-supplied SearchDataListener for
 * more whenever the scroll listener signals the end of the list. The host must call setId before
 * the view is created, because each load-more passes the stored id to getBabyData. The public list
 * is the same instance the adapter draws from and the click handler indexes, so whoever fills it
 * changes both the grid and which goods detail opens.
 */
package com.welleno.xiewen.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.StoreGoodInfo;
import com.welleno.xiewen.listener.EndlessRecyclerOnScrollListener;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.listener.SearchDataListener;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.adapter.storedetail.StoreGoodsAdapter;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchBabyFragment extends BaseFragment {
    View view;
    /**
     * Shared, not copied: the adapter and the item-click lookup both read this instance, so
     * position n in the grid is list.get(n).
     */
    public List<StoreGoodInfo> list = new ArrayList<>();
    public int id;
    private int lastVisibleItemPosition;
    public RecyclerView recyclerView;
    public StoreGoodsAdapter adapter;
    private int lastClickPisition = -1;
    EndlessRecyclerOnScrollListener loadMoreListener;
    SearchDataListener searchDataListener;

    /**
     * Returns this so the call can be chained onto the constructor when the host builds the
     * fragment.
     */
    public SearchBabyFragment setId(int id, SearchDataListener searchDataListener) {
        this.id = id;
        this.searchDataListener = searchDataListener;
        return this;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once and then reused on later calls, so the adapter
        // and scroll listener are not rebuilt. The saved id is read back only on that first
        // inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_searchbaby, container, false);
            findViewById(view);
            if (savedInstanceState != null) {
                id = savedInstanceState.getInt("id");
            }
        }
        return view;
    }


    void findViewById(View view) {
        recyclerView = Utils.findViewsById(view, R.id.recyclerView);
        adapter = new StoreGoodsAdapter(getActivity(), list);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        loadMoreListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The listener decides how the next page is fetched; this fragment only hands it
                // the id it was given.
                searchDataListener.getBabyData(id);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity1.class);
                // Opens the detail screen for the tapped item, passing that item's id under the
                // key "id".
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    public void clearData() {
        // Resets only the load-more listener's previousTotal; the list is left as it is. It needs
        // onCreateView to have run first, since loadMoreListener is only assigned in findViewById.
        loadMoreListener.previousTotal = 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("id", id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        onSaveInstanceState(bundle);
    }
}
