/*
 * Renders a home feed whose rows are HomeModule objects, picking a row layout from each module's
 * view type. Each holder's onInitView finds its views and creates any nested adapter, keeping them
 * in holder fields. Its bindData casts the module to HomeModuleBuilder and hands those fields to a
 * private bind helper. Most helpers show or hide a title header and a "more" link, then push the
 * bean's list of maps into the nested adapter or image views. Clicks on tiles, the more link and
 * banner pages are routed by each map's "jump" value to a book list, book detail or web page.
 */
package com.pelrolor.luna.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.homeData.LHomeBook;
import com.pelrolor.luna.data.homeData.LHomeLayoutBean;
import com.pelrolor.luna.ui.activity.JsBridgeActivity;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.LBookListActivity;
import com.pelrolor.luna.util.LEventEnums;
import com.pelrolor.luna.view.LineIndicatorView;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.to.aboomy.pager2banner.Banner;

import adapter.HomeListAdapter;
import app.bookshelf.ImageLoader;
import app.core.OnItemEventListener;
import app.core.ThrottledClickListener;
import decoration.SpaceItemDecoration;
import home.HomeModule;
import home.HomeModuleBuilder;
import app.recycler.BaseRecyclerAdapter;
import app.recycler.RecyclerViewHolder;
import transform.PageTransformer;
import app.ui.BaseViewHolder;
import app.util2.AnalyticsLogger;
import app.util2.DeviceUtils;
import app.util2.LogUtils;
import app.util2.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Items must be HomeModuleBuilder instances by bind time: every bindData casts to that type before
 * reading getBean(), so any other HomeModule subtype fails with ClassCastException.
 */
public class LQuickLayoutAdapter extends RecyclerArrayAdapter<HomeModule> {
    public LQuickLayoutAdapter(Context context) {
        super(context);
    }


    /**
     * The module decides its own row type. Values with no case in onCreateItemViewHolder, such as
     * 4, 15, 16, 0 or anything above 21, fall to the default single-column grid.
     */
    @Override
    public int getViewType(int position) {
        return getItem(position).getViewType();
    }

    /**
     * Every case builds an anonymous holder. Views and nested adapters are found or created in
     * onInitView and stored in fields, and bindData passes those same objects to a helper. That is
     * why bind helpers refill existing adapters rather than creating new ones.
     */
    @Override
    public BaseViewHolder<HomeModule> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new BaseViewHolder<HomeModule>(parent, R.layout.l_cartoon_banner_layout) {
                    @Override
                    public void onInitView(View view) {
                        // The banner is forced to full screen width with a fixed 20:9 ratio,
                        // computed from the width less 28dp.
                        Banner banner = selfHolder.getView(R.id.banner);
                        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                        layoutParams.width = ScreenUtils.getScreenWidth();
                        // Integer division truncates before the multiply. For a 1080px screen
                        // where dpToPx(28) is 84: (1080 - 84) / 20 = 49, then 49 * 9 = 441px, not
                        // the exact 448.2.
                        layoutParams.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(28)) / 20 * 9;
                        banner.setLayoutParams(layoutParams);

                        // The indicator is built in code, so its colour and background come from
                        // resources here rather than from the layout XML.
                        LineIndicatorView indicatorView = new LineIndicatorView(getContext());
                        indicatorView.setSelectColor(getContext().getResources().getColor(R.color.white));
                        indicatorView.setBgDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.line_shape, null));
                        // The banner starts with an empty BookListAdapter. bindBanner later
                        // fetches it back through getAdapter() and casts it, so this must stay a
                        // BookListAdapter.
                        banner.setAutoTurningTime(4000)
                                .setPageMargin(0, 0, ScreenUtils.dpToPx(14))
                                .setIndicator(indicatorView)
                                .addPageTransformer(new PageTransformer())
                                .setAdapter(new BookListAdapter(getContext(), new ArrayList<>()));
                    }
                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // No adapter field is kept here. bindBanner recovers the adapter from the
                        // banner view itself.
                        bindBanner(this, (HomeModuleBuilder) itemData);
                    }
                };
            case 2:
                return new BaseViewHolder<HomeModule>(parent, R.layout.grid_nav_line_view) {
                    private LNavLineAdapter navAdapter;

                    @Override
                    public void onInitView(View view) {
                        // Errors while finding the grid or attaching the adapter are logged and
                        // not rethrown, so navAdapter can stay null for this holder.
                        try {
                            GridView navGrid = selfHolder.getView(R.id.gridview);
                            navAdapter = new LNavLineAdapter(getContext());
                            navGrid.setAdapter(navAdapter);
                        } catch (Throwable e) {
                            LogUtils.logError(e.toString());
                        }
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // The nav grid's column count is reset on every bind from the number of
                        // entries.
                        bindNavLine(this, (HomeModuleBuilder) itemData, navAdapter);
                    }


                };
            case 3:
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_recycler) {
                    private HomeListAdapter listAdapter;

                    @Override
                    public void onInitView(View view) {
                        try {
                            // A horizontal LinearLayoutManager turns the view with id gridview
                            // into a single scrolling row, even though the id suggests a grid.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            RecyclerView bookListView = selfHolder.getView(R.id.gridview);
                            bookListView.setLayoutManager(layoutManager);
                            // The list starts empty with the grid_item row layout. bindList
                            // supplies the module's data and its layout string on each bind.
                            listAdapter = new HomeListAdapter(getContext(), new ArrayList<>(), R.layout.grid_item);
                            bookListView.setAdapter(listAdapter);
                            bookListView.setHasFixedSize(true);
                        } catch (Throwable e) {
                            LogUtils.logError(e.toString());
                        }
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // This uses bindList, which behaves the same as bindRecycler used by case
                        // 19. The two cases differ only in item layout and decoration.
                        bindList(this, (HomeModuleBuilder) itemData, listAdapter);
                    }
                };
            case 5:
                // 2*2
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_grid_view) {
                    private LHomeGridViewAdapter gridAdapter;
                    private GridView gridView;

                    @Override
                    public void onInitView(View view) {
                        try {
                            gridView = selfHolder.getView(R.id.gridview);
                            gridAdapter = new LHomeGridViewAdapter(getContext());
                            gridView.setAdapter(gridAdapter);

                        } catch (Throwable e) {
                            LogUtils.logError(e.toString());
                        }
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // Two columns. The 4 is passed through bindGrid to the adapter's setData
                        // as its second argument, alongside the bean's layout string.
                        bindGrid(this, (HomeModuleBuilder) itemData, gridView, gridAdapter, 2, 4);
                    }
                };
            case 6:
                // Same grid binding as case 5 with a different layout file. Only the column count
                // and the setData argument differ: 3 and 5.
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_grid_view_three) {
                    private LHomeGridViewAdapter gridAdapter;
                    private GridView gridView;

                    @Override
                    public void onInitView(View view) {
                        try {
                            gridView = selfHolder.getView(R.id.gridview);
                            gridAdapter = new LHomeGridViewAdapter(getContext());
                            gridView.setAdapter(gridAdapter);
                        } catch (Throwable e) {
                            LogUtils.logError(e.toString());
                        }
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // Three columns with 5 handed to setData.
                        bindGrid(this, (HomeModuleBuilder) itemData, gridView, gridAdapter, 3, 5);
                    }
                };
            case 7:
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_grid_view_four) {
                    private LHomeGridViewAdapter gridAdapter;
                    private GridView gridView;

                    @Override
                    public void onInitView(View view) {
                        try {
                            gridView = selfHolder.getView(R.id.gridview);
                            gridAdapter = new LHomeGridViewAdapter(getContext());
                            gridView.setAdapter(gridAdapter);
                        } catch (Throwable e) {
                            LogUtils.logError(e.toString());
                        }
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // Four columns with 0 handed to setData. The adapter decides what 0 means
                        // for this value.
                        bindGrid(this, (HomeModuleBuilder) itemData, gridView, gridAdapter, 4, 0);
                    }
                };
            case 8:
                // 独立的3个图片
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_three_imags) {
                    // No onInitView is overridden here or in cases 9 and 10. The image views are
                    // looked up during each bind instead.
                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        bindThreeImages(this, (HomeModuleBuilder) itemData);
                    }
                };
            case 9:
                // 独立的2个图片
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_two_images) {
                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        bindTwoImages(this, (HomeModuleBuilder) itemData);
                    }
                };
            case 10:
                // 独立的1个图片
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_single_image) {
                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        bindSingleImage(this, (HomeModuleBuilder) itemData);
                    }
                };
            case 11:
                // Cases 11–14, 17, 20 and 21 share this layout, which has a small grid
                // (gridview_small) and a main grid (gridview). The cases differ only in the four
                // numbers passed to bindSplitGrid. Unlike the single-grid cases, onInitView here
                // has no try/catch.
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_split_grid_view) {
                    private LHomeGridViewAdapter secondAdapter, firstAdapter;

                    private GridView gridView;

                    @Override
                    public void onInitView(View view) {
                        GridView secondGrid = selfHolder.getView(R.id.gridview_small);
                        secondAdapter = new LHomeGridViewAdapter(getContext());
                        secondGrid.setAdapter(secondAdapter);
                        gridView = selfHolder.getView(R.id.gridview);
                        firstAdapter = new LHomeGridViewAdapter(getContext());
                        gridView.setAdapter(firstAdapter);
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // Numbers are main-grid columns, main-grid setData value, items split into
                        // the small grid, and small-grid setData value. Here: 1 item to the small
                        // grid, the rest in a 2-column main grid.
                        bindSplitGrid(this, (HomeModuleBuilder) itemData, firstAdapter, secondAdapter, gridView, 2, 4, 1, 2);
                    }
                };
            case 12:
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_split_grid_view) {
                    private LHomeGridViewAdapter secondAdapter, firstAdapter;
                    private GridView gridView;

                    @Override
                    public void onInitView(View view) {
                        GridView secondGrid = selfHolder.getView(R.id.gridview_small);
                        secondAdapter = new LHomeGridViewAdapter(getContext());
                        secondGrid.setAdapter(secondAdapter);
                        gridView = selfHolder.getView(R.id.gridview);
                        firstAdapter = new LHomeGridViewAdapter(getContext());
                        gridView.setAdapter(firstAdapter);
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // One item to the small grid. The rest go to a 4-column main grid with 0
                        // passed to its setData.
                        bindSplitGrid(this, (HomeModuleBuilder) itemData, firstAdapter, secondAdapter, gridView, 4, 0, 1, 2);
                    }
                };
            case 13:
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_split_grid_view) {
                    private LHomeGridViewAdapter secondAdapter, firstAdapter;
                    private GridView gridView;

                    @Override
                    public void onInitView(View view) {
                        GridView secondGrid = selfHolder.getView(R.id.gridview_small);
                        secondAdapter = new LHomeGridViewAdapter(getContext());
                        secondGrid.setAdapter(secondAdapter);
                        gridView = selfHolder.getView(R.id.gridview);
                        firstAdapter = new LHomeGridViewAdapter(getContext());
                        gridView.setAdapter(firstAdapter);
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // Like case 12, but the first 2 items go to the small grid.
                        bindSplitGrid(this, (HomeModuleBuilder) itemData, firstAdapter, secondAdapter, gridView, 4, 0, 2, 2);
                    }
                };
            case 14:
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_split_grid_view) {
                    private LHomeGridViewAdapter secondAdapter, firstAdapter;
                    private GridView gridView;

                    @Override
                    public void onInitView(View view) {
                        GridView secondGrid = selfHolder.getView(R.id.gridview_small);
                        secondAdapter = new LHomeGridViewAdapter(getContext());
                        secondGrid.setAdapter(secondAdapter);
                        gridView = selfHolder.getView(R.id.gridview);
                        firstAdapter = new LHomeGridViewAdapter(getContext());
                        gridView.setAdapter(firstAdapter);
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // Like case 12, but the first 3 items go to the small grid. The module
                        // needs at least 3 items or the split loop throws.
                        bindSplitGrid(this, (HomeModuleBuilder) itemData, firstAdapter, secondAdapter, gridView, 4, 0, 3, 2);
                    }
                };

            case 17:
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_split_grid_view) {
                    private LHomeGridViewAdapter secondAdapter, firstAdapter;
                    private GridView gridView;

                    @Override
                    public void onInitView(View view) {
                        GridView secondGrid = selfHolder.getView(R.id.gridview_small);
                        secondAdapter = new LHomeGridViewAdapter(getContext());
                        secondGrid.setAdapter(secondAdapter);
                        gridView = selfHolder.getView(R.id.gridview);
                        firstAdapter = new LHomeGridViewAdapter(getContext());
                        gridView.setAdapter(firstAdapter);
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // With 6 items: item 0 goes to the small grid with 7 passed to setData,
                        // and items 1–5 go to a 3-column main grid with 5 passed to setData.
                        bindSplitGrid(this, (HomeModuleBuilder) itemData, firstAdapter, secondAdapter, gridView, 3, 5, 1, 7);
                    }
                };

            case 18:
                // 1*6
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_grid_view) {
                    private LHomeGridViewAdapter gridAdapter;
                    private GridView gridView;

                    @Override
                    public void onInitView(View view) {
                        try {
                            gridView = selfHolder.getView(R.id.gridview);
                            gridAdapter = new LHomeGridViewAdapter(getContext());
                            gridView.setAdapter(gridAdapter);
                        } catch (Throwable e) {
                            LogUtils.logError(e.toString());
                        }
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // One column with 6 handed to setData, reusing the 2*2 layout file.
                        bindGrid(this, (HomeModuleBuilder) itemData, gridView, gridAdapter, 1, 6);
                    }
                };
            case 19:
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_recycler) {
                    private HomeListAdapter listAdapter;

                    @Override
                    public void onInitView(View view) {
                        // Unlike case 3, this calls the base onInitView first.
                        super.onInitView(view);
                        try {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            RecyclerView bookListView = selfHolder.getView(R.id.gridview);
                            bookListView.setLayoutManager(layoutManager);
                            // Items are spaced 2dp apart, with a 13dp edge inset enabled on the
                            // decoration. The decoration is added in onInitView, so it is attached
                            // once per holder rather than on each bind.
                            SpaceItemDecoration spaceDecoration = new SpaceItemDecoration(ScreenUtils.dpToPx(2));
                            spaceDecoration.setIncludeEdge(true, ScreenUtils.dpToPx(13));
                            bookListView.addItemDecoration(spaceDecoration);
                            // Rows use recycler_banner_item rather than case 3's grid_item.
                            listAdapter = new HomeListAdapter(getContext(), new ArrayList<>(), R.layout.recycler_banner_item);
                            bookListView.setAdapter(listAdapter);
                            bookListView.setHasFixedSize(true);
                        } catch (Throwable e) {
                            LogUtils.logError(e.toString());
                        }
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        bindRecycler(this, (HomeModuleBuilder) itemData, listAdapter);
                    }
                };
            case 20:
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_split_grid_view) {
                    private LHomeGridViewAdapter secondAdapter, firstAdapter;
                    private GridView gridView;

                    @Override
                    public void onInitView(View view) {
                        GridView secondGrid = selfHolder.getView(R.id.gridview_small);
                        secondAdapter = new LHomeGridViewAdapter(getContext());
                        secondGrid.setAdapter(secondAdapter);
                        gridView = selfHolder.getView(R.id.gridview);
                        firstAdapter = new LHomeGridViewAdapter(getContext());
                        gridView.setAdapter(firstAdapter);
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // Cases 20 and 21 pass identical numbers: 2 items to the small grid, the
                        // rest to a 3-column main grid.
                        bindSplitGrid(this, (HomeModuleBuilder) itemData, firstAdapter, secondAdapter, gridView, 3, 5, 2, 7);
                    }
                };

            case 21:
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_split_grid_view) {
                    private LHomeGridViewAdapter secondAdapter, firstAdapter;
                    private GridView gridView;

                    @Override
                    public void onInitView(View view) {
                        GridView secondGrid = selfHolder.getView(R.id.gridview_small);
                        secondAdapter = new LHomeGridViewAdapter(getContext());
                        secondGrid.setAdapter(secondAdapter);
                        gridView = selfHolder.getView(R.id.gridview);
                        firstAdapter = new LHomeGridViewAdapter(getContext());
                        gridView.setAdapter(firstAdapter);
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        bindSplitGrid(this, (HomeModuleBuilder) itemData, firstAdapter, secondAdapter, gridView, 3, 5, 2, 7);
                    }
                };

            default:
                return new BaseViewHolder<HomeModule>(parent, R.layout.home_layout_grid_view) {
                    private LHomeGridViewAdapter gridAdapter;
                    private GridView gridView;

                    @Override
                    public void onInitView(View view) {
                        try {
                            gridView = selfHolder.getView(R.id.gridview);
                            gridAdapter = new LHomeGridViewAdapter(getContext());
                            gridView.setAdapter(gridAdapter);
                        } catch (Throwable e) {
                            LogUtils.logError(e.toString());
                        }
                    }

                    @Override
                    public void bindData(HomeModule itemData, int position) {
                        // Fallback for unknown view types: a one-column grid with 1 handed to
                        // setData.
                        bindGrid(this, (HomeModuleBuilder) itemData, gridView, gridAdapter, 1, 1);
                    }
                };
        }
    }

    /**
     * Builds one LHomeBook per map, copying only cover, intro and bookName. The raw maps are also
     * given to the adapter so page clicks can read jump, id, url and similar keys.
     */
    private void bindBanner(BaseViewHolder<HomeModule> baseViewHolder, HomeModuleBuilder itemData) {
        List<Map<String, Object>> data = itemData.getBean().getData();
        List<LHomeBook> result = new ArrayList<>();
        for (Map<String, Object> datum : data) {
            LHomeBook lHomeBook = new LHomeBook();
            lHomeBook.setCover((String) datum.get("cover"));
            lHomeBook.setIntro((String) datum.get("intro"));
            lHomeBook.setBookName((String) datum.get("bookName"));
            result.add(lHomeBook);
        }
        // Depends on case 1 having set a BookListAdapter on the banner. Any other adapter type
        // fails this cast.
        BookListAdapter adapter = (BookListAdapter) ((Banner) baseViewHolder.getView(R.id.banner)).getAdapter();
        // Click handling reads data.get(position) for the tapped page. The maps and the books must
        // stay index-aligned, which holds because result is built from data one-to-one and in
        // order.
        adapter.setData(data);
        adapter.refresh();
        adapter.setItems(result);
    }


    /**
     * Shows the header only for a non-null, non-empty title, then binds the more link. It then
     * hands the module's maps and layout string to the horizontal list adapter.
     */
    private void bindRecycler(BaseViewHolder<HomeModule> baseViewHolder, HomeModuleBuilder itemData, HomeListAdapter listAdapter) {
        List<Map<String, Object>> data = itemData.getBean().getData();
        String title = itemData.getBean().getTitle();
        if (title != null && !title.isEmpty()) {
            baseViewHolder.getView(R.id.header).setVisibility(View.VISIBLE);
            baseViewHolder.setText2(R.id.title, title);
        } else {
            baseViewHolder.getView(R.id.header).setVisibility(View.GONE);
        }
        bindMoreLink(baseViewHolder, itemData.getBean());
        // The layout string is set before refresh and setItems so the new rows are built with the
        // module's layout.
        listAdapter.setLayout(itemData.getBean().getLayout());
        listAdapter.refresh();
        listAdapter.setItems(data);
    }

    /**
     * The layout's root view is used as the image itself, so home_layout_single_image must have an
     * ImageView root or this cast fails.
     */
    private void bindSingleImage(BaseViewHolder<HomeModule> baseViewHolder, HomeModuleBuilder itemData) {
        List<Map<String, Object>> data = itemData.getBean().getData();
        // An empty list leaves the view untouched, keeping any image and listener from an earlier
        // bind.
        if (data.size() > 0) {
            ImageView imageView = (ImageView) baseViewHolder.getRootView();
            Map<String, Object> map = data.get(0);
            String cover = (String) map.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_error, imageView);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            // The listener captures this map's jump, title and code at bind time. A later rebind
            // replaces it with a new listener.
            imageView.setOnClickListener(view -> onSingleImageClick(jump, title, code, view));
        }
    }

    /**
     * Fills the left image from item 0 and the right from item 1. Each slot is filled only when
     * the list reaches that index, and extra items are ignored.
     */
    private void bindTwoImages(BaseViewHolder<HomeModule> baseViewHolder, HomeModuleBuilder itemData) {
        List<Map<String, Object>> data = itemData.getBean().getData();
        if (data.size() > 0) {
            ImageView imageView = baseViewHolder.getView(R.id.left_image);
            Map<String, Object> map = data.get(0);
            String cover = (String) map.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_error, imageView);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            imageView.setOnClickListener(view -> onTwoImageFirstClick(jump, title, code, view));
        }
        if (data.size() > 1) {
            ImageView imageView = baseViewHolder.getView(R.id.right_image);
            Map<String, Object> map = data.get(1);
            String cover = (String) map.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_error, imageView);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            imageView.setOnClickListener(view -> onTwoImageSecondClick(jump, title, code, view));
        }
    }

    /**
     * Shared by every single-grid case. It shows or hides the header by title, binds the more
     * link, resets the column count, then gives the maps, the caller's limit value and the layout
     * string to the adapter.
     */
    private void bindGrid(BaseViewHolder<HomeModule> baseViewHolder, HomeModuleBuilder itemData, GridView gridView, LHomeGridViewAdapter gridAdapter, int columns, int itemLimit) {
        List<Map<String, Object>> data = itemData.getBean().getData();
        String title = itemData.getBean().getTitle();
        if (title != null && !title.isEmpty()) {
            baseViewHolder.getView(R.id.header).setVisibility(View.VISIBLE);
            baseViewHolder.setText2(R.id.title, title);
        } else {
            baseViewHolder.getView(R.id.header).setVisibility(View.GONE);
        }
        bindMoreLink(baseViewHolder, itemData.getBean());
        String layout = itemData.getBean().getLayout();
        // The column count is set on every bind because the same holder can be rebound to a module
        // of the same type. The count comes from the case, not from the data.
        gridView.setNumColumns(columns);
        gridAdapter.setData(data, itemLimit, layout);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as bindTwoImages, with a third slot (third_image) filled from item 2 when
     * present.
     */
    private void bindThreeImages(BaseViewHolder<HomeModule> baseViewHolder, HomeModuleBuilder itemData) {
        List<Map<String, Object>> data = itemData.getBean().getData();
        if (data.size() > 0) {
            ImageView imageView = baseViewHolder.getView(R.id.left_image);
            Map<String, Object> map = data.get(0);
            String cover = (String) map.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_error, imageView);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            imageView.setOnClickListener(view -> onThreeImageFirstClick(jump, title, code, view));
        }
        if (data.size() > 1) {
            ImageView imageView = baseViewHolder.getView(R.id.right_image);
            Map<String, Object> map = data.get(1);
            String cover = (String) map.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_error, imageView);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            imageView.setOnClickListener(view -> onThreeImageSecondClick(jump, title, code, view));
        }
        if (data.size() > 2) {
            ImageView imageView = baseViewHolder.getView(R.id.third_image);
            Map<String, Object> map = data.get(2);
            String cover = (String) map.get("cover");
            ImageLoader.loadImage(getContext(), cover, R.drawable.cover_error, imageView);
            String jump = (String) map.get("jump");
            String title = (String) map.get("title");
            String code = (String) map.get("code");
            imageView.setOnClickListener(view -> onThreeImageThirdClick(jump, title, code, view));
        }
    }

    /**
     * No header or more link is bound for nav rows.
     */
    private void bindNavLine(BaseViewHolder<HomeModule> baseViewHolder, HomeModuleBuilder itemData, LNavLineAdapter navAdapter) {
        List<Map<String, Object>> datas = itemData.getBean().getData();
        // One column per entry keeps all entries on a single row. For example, 5 entries give 5
        // columns.
        int numColumns = datas.size();
        GridView navGrid = baseViewHolder.getView(R.id.gridview);
        navGrid.setNumColumns(numColumns);
        // navAdapter is the holder field created in case 2's onInitView. It stays null if that
        // setup threw.
        navAdapter.setItems(datas);
        navAdapter.notifyDataSetChanged();
    }

    /**
     * Identical steps to bindRecycler: header by title, more link, layout string, refresh, then
     * items.
     */
    private void bindList(BaseViewHolder<HomeModule> baseViewHolder, HomeModuleBuilder itemData, HomeListAdapter listAdapter) {
        List<Map<String, Object>> data = itemData.getBean().getData();
        String title = itemData.getBean().getTitle();
        if (title != null && !title.isEmpty()) {
            baseViewHolder.getView(R.id.header).setVisibility(View.VISIBLE);
            baseViewHolder.setText2(R.id.title, title);
        } else {
            baseViewHolder.getView(R.id.header).setVisibility(View.GONE);
        }
        bindMoreLink(baseViewHolder, itemData.getBean());
        listAdapter.setLayout(itemData.getBean().getLayout());
        listAdapter.refresh();
        listAdapter.setItems(data);
    }

    /**
     * Splits the module's maps between two grids sharing one header and more link. The leading
     * splitLimit items go to the small grid, and everything after them goes to the main grid.
     */
    private void bindSplitGrid(BaseViewHolder<HomeModule> baseViewHolder, HomeModuleBuilder itemData, LHomeGridViewAdapter firstAdapter, LHomeGridViewAdapter secondAdapter, GridView gridView, int numColumns, int splitBalance, int splitLimit, int itemLimit) {
        List<Map<String, Object>> data = itemData.getBean().getData();
        String title = itemData.getBean().getTitle();
        if (title != null && !title.isEmpty()) {
            baseViewHolder.getView(R.id.header).setVisibility(View.VISIBLE);
            baseViewHolder.setText2(R.id.title, title);
        } else {
            baseViewHolder.getView(R.id.header).setVisibility(View.GONE);
        }
        bindMoreLink(baseViewHolder, itemData.getBean());
        String layout = itemData.getBean().getLayout();
        try {
            // The first splitLimit items go to the small grid, the rest to the main grid
            List<Map<String, Object>> datas = new ArrayList<>();
            // There is no size check. With 1 item and splitLimit 2, data.get(1) throws
            // IndexOutOfBoundsException. The catch below logs it, and neither adapter receives new
            // data on that bind.
            for (int i = 0; i < splitLimit; i++) {
                datas.add(data.get(i));
            }

            secondAdapter.setData(datas, itemLimit, layout);
            // Only the main grid's column count is set here. The small grid keeps whatever columns
            // its layout defines.
            gridView.setNumColumns(numColumns);
            List<Map<String, Object>> datas1 = new ArrayList<>();
            // Starts right after the split, so no item appears in both grids. If data has exactly
            // splitLimit items, the main grid gets an empty list.
            for (int i = splitLimit; i < data.size(); i++) {
                datas1.add(data.get(i));
            }
            firstAdapter.setData(datas1, splitBalance, layout);
            firstAdapter.notifyDataSetChanged();
        } catch (Throwable e) {
            LogUtils.logError(e.toString());
        }
    }

    /**
     * Only a jump of "normal_list" (case-insensitive) opens the book list, passing the tile's
     * title and code. Any other value, or null, does nothing. The other image handlers below
     * follow the same rule, and the view argument is not used.
     */
    private void onSingleImageClick(String jump, String title, String code, View view) {
        if ("normal_list".equalsIgnoreCase(jump)) {
            LBookListActivity.start(getContext(), title, code);
        }
    }

    private void onTwoImageFirstClick(String jump, String title, String code, View view) {
        if ("normal_list".equalsIgnoreCase(jump)) {
            LBookListActivity.start(getContext(), title, code);
        }
    }

    private void onTwoImageSecondClick(String jump, String title, String code, View view) {
        if ("normal_list".equalsIgnoreCase(jump)) {
            LBookListActivity.start(getContext(), title, code);
        }
    }

    private void onThreeImageFirstClick(String jump, String title, String code, View view) {
        if ("normal_list".equalsIgnoreCase(jump)) {
            LBookListActivity.start(getContext(), title, code);
        }
    }

    private void onThreeImageSecondClick(String jump, String title, String code, View view) {
        if ("normal_list".equalsIgnoreCase(jump)) {
            LBookListActivity.start(getContext(), title, code);
        }
    }

    private void onThreeImageThirdClick(String jump, String title, String code, View view) {
        if ("normal_list".equalsIgnoreCase(jump)) {
            LBookListActivity.start(getContext(), title, code);
        }
    }

    /**
     * Opens the book list with the module's own title and code rather than those of any item.
     */
    private void onMoreClick(LHomeLayoutBean bean, View view) {
        LBookListActivity.start(getContext(), bean.getTitle(), bean.getCode());
    }

    /**
     * Layouts without a view with id more get a null here and are skipped. When the view exists,
     * its visibility follows bean.isMore().
     */
    private void bindMoreLink(BaseViewHolder<HomeModule> baseViewHolder, LHomeLayoutBean bean) {
        TextView moreLink = baseViewHolder.getView(R.id.more);
        if (moreLink != null) {
            if (bean.isMore()) {
                moreLink.setVisibility(View.VISIBLE);
            } else {
                moreLink.setVisibility(View.GONE);
            }
            // The click listener is set even when the link is hidden, and is replaced on every
            // bind so it points at the current module's bean.
            moreLink.setOnClickListener(view -> onMoreClick(bean, view));
        }
    }

    /**
     * Banner page adapter. It draws LHomeBook covers and passes clicks to JumpClickListener along
     * with the raw map at the same position. It is an inner class, so its listener can reach the
     * outer adapter's getContext().
     */
    public class BookListAdapter extends BaseRecyclerAdapter<LHomeBook> {
        /**
         * Null until bindBanner calls setData. A page clicked before then would read from null.
         */
        List<Map<String, Object>> data = null;

        private final OnItemEventListener<Map<String, Object>> listener = new JumpClickListener();

        public BookListAdapter(Context context, List<LHomeBook> items) {
            super(context, items, R.layout.article_layout);
        }

        @Override
        protected void bindItem(RecyclerViewHolder holder, int position, LHomeBook item) {
            ImageView cover = holder.getView(R.id.image);
            ImageLoader.loadImage(context, item.getCover(), R.drawable.image_reading_placeholder, cover);
            holder.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v) {
                    // The position is captured when the page is bound. The map is looked up in
                    // data at click time, so data must still have that index.
                    listener.onItemEvent(holder.getItemView(), position, data.get(position));
                }
            });
        }

        public void setData(List<Map<String, Object>> data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {
            // A null items list is treated as zero pages instead of throwing.
            if (items == null) return 0;
            return items.size();
        }
    }

    /**
     * Routes a banner page tap by its "jump" value: "book_detail" opens book detail, "web" opens a
     * URL, and "normal_list" opens the book list. The banner click event is logged for every tap,
     * whatever the jump value.
     */
    class JumpClickListener implements OnItemEventListener<Map<String, Object>> {
        @Override
        public void onItemEvent(View sender, int position, Map<String, Object> item) {
            String jump = (String) item.get("jump");
            if ("book_detail".equalsIgnoreCase(jump)) {
                // The id is read through DeviceUtils.getLong. Only positive ids open the detail
                // screen.
                Long bookId = DeviceUtils.getLong(item, "id");
                if (bookId > 0) {
                    LBookDetailActivity.start(getContext(), bookId.toString());

                }
            } else if ("web".equalsIgnoreCase(jump)) {
                String ext = (String) item.get("ext");
                String url = (String) item.get("url");
                try {
                    // With ext equal to "1", the URL goes to any app that can view it through
                    // ACTION_VIEW. Otherwise it opens inside JsBridgeActivity with url and title
                    // extras. Start failures, such as no app handling the URI, are logged.
                    if (ext != null && ext.equalsIgnoreCase("1")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), JsBridgeActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", (String) item.get("title"));
                        getContext().startActivity(intent);
                    }
                } catch (Exception exception) {
                    LogUtils.logError(exception.toString());
                }

            }
            // This is a separate if rather than part of the chain above. A jump string matches at
            // most one of the three values, so at most one screen opens.
            if ("normal_list".equalsIgnoreCase(jump)) {
                LBookListActivity.start(getContext(), (String) item.get("title"), (String) item.get("code"));
            }
            // Runs after routing for every tap, including jump values that open nothing.
            AnalyticsLogger.logEnumEvent(LEventEnums.BannerClick);
        }
    }


}
