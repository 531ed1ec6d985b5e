/*
 * Opens the picture viewer with three picture links and a start index of 1. It checks that the
 * pager starts on that page and that the counter reads the page index plus one over the list size.
 * It then pages on, taps the text view and waits for the saved toast.
 */
package com.welleno.xiewen.ui.activity.mine.subscription;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.welleno.xiewen.R;
import com.welleno.xiewen.ReadingTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The picture viewer (ArticalDetailActivity1) as the goods preview opens it: page through the
 * pictures and save one.
 */
public class ArticalDetail1Test extends ReadingTest {

    @Test
    public void pagesThroughThePicturesAndSavesOne() {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticalDetailActivity1.class);
        intent.putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("http://img.cdn.example/app/images/p3001_1.jpg",
                "http://img.cdn.example/app/images/p3001_2.jpg", "http://img.cdn.example/app/images/p3001_3.jpg")));
        // Index 1 is the second link, so the counter must read 2/3. The setCurrentItem(2) below
        // moves to the last page, which gives 3/3.
        intent.putExtra("pos", 1);
        ArticalDetailActivity1 screen = start(ArticalDetailActivity1.class, intent);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(screen, R.id.tv_num));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(screen, R.id.tv_num));

        click(screen, R.id.content);
        until("the picture saved", () -> "成功保存到相册".equals(toast()));
    }
}
