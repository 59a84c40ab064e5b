/*
 * Turns a list of modules into one flat row list, with each module followed by its own products.
 * The order of `rows` is the order on screen, and `getItemViewType` picks a header or a grid cell
 * only by each row's runtime type. `setModuleData` resets both the rows and the paging cursor.
 * `loadMore` asks for the next page of `moduleCode`'s products from `startNum`, tagged with
 * `owner`. The products that come back are appended through `addProducts`, which also sets the
 * next cursor. `addMainProducts` appends and redraws at once, whereas `addProducts` does not
 * notify the adapter itself.
 */
package com.welbebex.android.template.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.utils.ImageLoader;
import com.dranerel.commonbusinesslib.utils.PriceUtils;
import com.dranerel.lib.module.service.api.ActivityCartApi;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.router.UrlRouter;
import com.welbebex.android.template.bean.BeanModele;
import com.welbebex.android.template.bean.inner.ProductItem;
import com.welbebex.android.template.product.activity.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A module page's rows: each module's title and banner followed by its products, then the pages of
 * further products that loadMore asks for (they come back as BeanProductList with the owner, its
 * module page, in extra).
 */
public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MODULE = 0;
    private static final int TYPE_PRODUCT = 1;
    /**
     * Number of products asked for by each `loadMore` call.
     */
    private static final int PAGE_SIZE = 10;
    /** BeanModele.Module or ProductItem, in the order shown. */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Fixed at construction and sent with every page request.
     */
    private final int owner;
    /**
     * Holds the code of the last module handed to `setModuleData`, because each loop pass
     * overwrites it. It stays null until a non-empty module list arrives, and `loadMore` does
     * nothing while it is null.
     */
    private String moduleCode;
    /**
     * Paging offset sent by `loadMore`. `setModuleData` resets it to 0, and `addProducts` replaces
     * it with the value it is given.
     */
    private int startNum;

    public ProductListAdapter(int owner) {
        this.owner = owner;
    }

    public void setModuleData(List<BeanModele.Module> modules) {
        // Clearing first makes a second call replace the rows instead of adding to them. A null
        // list leaves the adapter empty, but `moduleCode` keeps its earlier value.
        rows.clear();
        startNum = 0;
        if (modules == null) {
            return;
        }
        for (BeanModele.Module module : modules) {
            // For modules [A, B], this ends as B's code, so `loadMore` pages B's products.
            moduleCode = module.moduleCode;
            rows.add(module);
            // A module with a null list adds only its header row.
            if (module.list != null) {
                rows.addAll(module.list);
            }
        }
    }

    public void loadMore() {
        if (moduleCode != null) {
            ActivityCartApi.getInstance().getModuleProducts(moduleCode, startNum, PAGE_SIZE, owner);
        }
    }

    /**
     * The cursor is set to the argument as given, not advanced by `products.size()`; the next
     * `loadMore` sends exactly this value.
     */
    public void addProducts(List<ProductItem> products, int startNum) {
        this.startNum = startNum;
        rows.addAll(products);
    }

    public void addMainProducts(List<ProductItem> products) {
        rows.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a `Module` counts as a product and is cast to `ProductItem` when
        // bound.
        return rows.get(position) instanceof BeanModele.Module ? TYPE_MODULE : TYPE_PRODUCT;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MODULE ? R.layout.home_module_header : R.layout.common_product_grid_item;
        // `ViewHolder` is abstract, hence the empty anonymous subclass; child views are looked up
        // again with `findViewById` on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        final Context context = view.getContext();
        if (getItemViewType(position) == TYPE_MODULE) {
            final BeanModele.Module module = (BeanModele.Module) rows.get(position);
            ((TextView) view.findViewById(R.id.moduleTitleTV)).setText(module.title);
            SimpleDraweeView banner = (SimpleDraweeView) view.findViewById(R.id.moduleBannerIV);
            // A null or empty banner URL hides the banner, though `display` is still called with
            // it.
            banner.setVisibility(TextUtils.isEmpty(module.bannerImg) ? View.GONE : View.VISIBLE);
            ImageLoader.display(banner, module.bannerImg);
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link goes to `UrlRouter` first and opens as a web page only when `route`
                    // returns false. An empty `actLink` makes the tap do nothing.
                    if (!TextUtils.isEmpty(module.actLink) && !UrlRouter.route(context, module.actLink)) {
                        context.startActivity(new Intent(context, TWebActivity.class).putExtra("url", module.actLink));
                    }
                }
            });
            return;
        }
        final ProductItem item = (ProductItem) rows.get(position);
        ((TextView) view.findViewById(R.id.itemNameTV)).setText(item.itemTitle);
        ((TextView) view.findViewById(R.id.itemPriceTV)).setText(PriceUtils.format(item.salePrice));
        ((TextView) view.findViewById(R.id.itemOriginTV)).setText(item.country);
        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.itemImageIV);
        // Width divided by height is 2, so a cell 300 px wide gets an image 150 px high.
        image.setAspectRatio(2f);
        ImageLoader.display(image, item.itemLogoUrl);
        // The sold-out label shows when `inventory` is zero or negative.
        view.findViewById(R.id.sellerOutTV).setVisibility(item.inventory > 0 ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.itemLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The detail screen reads the item code under this key.
                intent.putExtra("EXTRA_ITEM_CODE", item.itemCode);
                context.startActivity(intent);
            }
        });
    }
}
