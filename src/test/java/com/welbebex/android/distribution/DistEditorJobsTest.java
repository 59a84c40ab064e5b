/*
 * Drives the essay editor end to end as a rebate user would. The hub's post menu opens the editor,
 * a gallery photo is cropped into the cover, and a text with an emoji and a product card from the
 * category picker are added. The title is typed last, and the preview publishes. The item and
 * dialog helpers reach views inside the editor's list rows and its dialog fragments. The steps
 * must run in this order, because row 2 exists only after a new line is added on row 1. The
 * published essay is read back from the shared store under its lock.
 */
package com.welbebex.android.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.distribution.edit.activity.DistEditActivity;
import com.welbebex.android.distribution.edit.activity.DistPreviewActivity;
import com.welbebex.android.distribution.home.activity.DistAddProductNewActivity;
import com.welbebex.android.distribution.home.activity.DistAddProductResultActivity;
import com.welbebex.android.router.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.Rebate;
import stub.server.Store;

/** Write a new essay: title, cover photo, text with an emoji, a product card; preview and publish. */
@RunWith(RobolectricTestRunner.class)
public class DistEditorJobsTest extends DistJobTest {

    /**
     * Measures and lays out the editor's RecyclerView at 480 by 4000 pixels so that view holders
     * exist for its rows; without a layout pass, findViewHolderForAdapterPosition finds no holder
     * and the lookup throws. The tall height lets every row used here be laid out at once.
     */
    private View item(DistEditActivity editor, int position, int id) throws Exception {
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.editRV);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Finds a fragment the editor showed, by its tag, and casts it to a DialogFragment; the lookup
     * gives null when no fragment with that tag was added.
     */
    private DialogFragment dialog(DistEditActivity editor, String tag) {
        return (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void writeAnEssayAndPublishIt() throws Exception {
        Store.User u = rebateUser();
        // The hub is reached as in the program, through a rebate link routed from a web page;
        // route must return true or no DistributionActivity is started for next to find.
        TWebActivity web = open(TWebActivity.class, new Intent(app, TWebActivity.class).putExtra("url", "http://m.mall.example/help.html"));
        assertTrue(UrlRouter.route(web, "http://m.mall.example/rebate.html?appJson={\"type\":140}"));
        DistributionActivity hub = next(DistributionActivity.class);
        tap(hub, R.id.editBtn);
        ((DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("selectPostDialog")).getView()
                .findViewById(R.id.postArticleBtn).performClick();
        DistEditActivity editor = next(DistEditActivity.class);

        // The cover: picked from the gallery, then cropped into the file the picker names.
        item(editor, 0, R.id.addImgBtn).performClick();
        // Lets the photo dialog be added before it is looked up by its tag.
        idle();
        dialog(editor, "SelectPhotoDialog").getView().findViewById(R.id.btn_pick_photo).performClick();
        // The pick request is kept so the result can be delivered back to that same request.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        File photo = new File(app.getCacheDir(), "photo.png");
        // A real 20 by 20 PNG is written so the Uri returned from the gallery points at an
        // existing file.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The editor names the crop target in EXTRA_OUTPUT; the test writes the cropped image
        // there itself, creating the parent folder first, because nothing else produces that file.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(cropped.getPath()).getParentFile().mkdirs();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(cropped.getPath()));
        // The crop result carries no data, so the cover can only come from the file named in
        // EXTRA_OUTPUT.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle();

        // A text with an emoji picked from the text editor's grid.
        item(editor, 1, R.id.addTextBtn).performClick();
        idle();
        View textDialog = dialog(editor, "DistTextEditDialog").getView();
        ((EditText) textDialog.findViewById(R.id.textEditET)).setText("这款纸尿裤轻薄透气宝宝一夜干爽");
        GridView emoji = (GridView) textDialog.findViewById(R.id.message_facebar_gv_emotes);
        // Clicks the first emoji cell; the final assertion expects code point U+1F600 in the
        // content, so that emoji must stay first in the grid's adapter.
        emoji.performItemClick(emoji.getAdapter().getView(0, null, emoji), 0, 0);
        textDialog.findViewById(R.id.rightTV).performClick();
        idle();

        // A product card on a new line, chosen in the category picker.
        item(editor, 1, R.id.addLineBtn).performClick();
        idle();
        item(editor, 2, R.id.addProductBtn).performClick();
        DistAddProductNewActivity categories = next(DistAddProductNewActivity.class);
        ListView big = (ListView) categories.findViewById(R.id.bigLV);
        until(() -> big.getCount() > 0);
        big.performItemClick(null, 0, 0);
        RecyclerView small = (RecyclerView) categories.findViewById(R.id.smallLV);
        // The small list's holder is created and bound by hand at position 0 because that list
        // gets no layout pass here; clicking the bound cell's name opens the results.
        RecyclerView.ViewHolder cell = small.getAdapter().createViewHolder(small, 0);
        small.getAdapter().bindViewHolder(cell, 0);
        cell.itemView.findViewById(R.id.typeName).performClick();
        DistAddProductResultActivity result = next(DistAddProductResultActivity.class);
        ListView products = (ListView) result.findViewById(R.id.dataLV);
        // The count includes footer views, so the wait is for at least one real product row.
        until(() -> products.getCount() > products.getFooterViewsCount());
        products.getAdapter().getView(0, null, products).findViewById(R.id.btn_share).performClick();
        idle();

        // The title last: typed into the focused field, kept when the preview takes the focus from it.
        EditText title = (EditText) item(editor, 0, R.id.titleET);
        // Asserted so the test fails at this point if the title field cannot take focus.
        assertTrue(title.requestFocus());
        title.setText("宝宝好物推荐");
        tap(editor, R.id.previewBtn);
        DistPreviewActivity preview = next(DistPreviewActivity.class);
        // The preview writes its page to preview.html in the cache; it is read as UTF-8 so the
        // Chinese title can be matched.
        String page = new String(java.nio.file.Files.readAllBytes(new File(app.getCacheDir(), "preview.html").toPath()), "UTF-8");
        assertTrue(page.contains("var article =") && page.contains("宝宝好物推荐") && page.contains("article.content"));
        tap(preview, R.id.shareBtn);
        Rebate.Essay essay;
        synchronized (store) {
            // Status "2" is the published state, as opposed to "1" for a saved draft.
            essay = store.rebate.essays.values().stream().filter(e -> e.author == u && "2".equals(e.status)).findFirst().orElse(null);
        }
        assertEquals("宝宝好物推荐", essay.title);
        assertTrue(essay.titleImg.startsWith("http://cdn.example/upload/"));
        // "type":"3" is the product-card block, the same type the seeded essay in the quote tests
        // uses for its product.
        assertTrue(essay.content.contains("\"type\":\"3\""));
        assertTrue(essay.content.contains(new String(Character.toChars(0x1F600))));
    }
}
