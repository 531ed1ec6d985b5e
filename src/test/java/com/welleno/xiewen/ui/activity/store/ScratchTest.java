package com.welleno.xiewen.ui.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.ui.activity.main.ShopingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest extends AppTest {
    static void dump(Activity a, String png) throws Exception {
        settle();
        print(a.getWindow().getDecorView(), "");
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/store/" + png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getClass().getSimpleName();
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String t = "";
        if (view instanceof TextView) t = ((TextView) view).getText().toString();
        System.out.println(indent + name + " " + id + " [" + view.getWidth() + "x" + view.getHeight() + "] " + t);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void store() throws Exception {
        logIn("13800000001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class);
        i.putExtra("storeId", "6001");
        i.putExtra("type", "0");
        StoreDetailActivity a = start(StoreDetailActivity.class, i);
        dump(a, "store.png");
    }

    @Test
    public void goods() throws Exception {
        logIn("13800000001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity1.class);
        i.putExtra("id", "6003");
        GoodsDetailActivity1 a = start(GoodsDetailActivity1.class, i);
        dump(a, "goods.png");
    }

    @Test
    public void cart() throws Exception {
        logIn("13800000002");
        ShopingActivity a = start(ShopingActivity.class);
        dump(a, "cart.png");
    }
}
