/*
 * Shows the legal notice and privacy policy, read from a bundled asset text file into a TextView.
 */
package com.welleno.xiewen.ui.activity.main;

import android.os.Bundle;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShengMingActivity extends BaseActivity {


    private TextView tv_title;
    private TextView mTvLawContent;

    @Override
    protected void findViewByIDS() {
        tv_title = (TextView)  findViewsById(R.id.top_tv_title);
        tv_title.setText("法律声明以及隐私政策");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_ming);
        initView();
    }

    public void initView() {
        mTvLawContent = (TextView) findViewById(R.id.id_tv_law_content);
        // The asset must be packaged under this name; otherwise getFromAssets returns an empty
        // string and the screen shows no text.
        String content = getFromAssets("xieyishengming.txt");
        mTvLawContent.setText(content);
    }

    /**
     * Reads the asset line by line with the platform default charset and adds \n after each line,
     * so lines "a" and "b" yield "a\nb\n". Any error is only printed, and the text read up to that
     * point, possibly empty, is returned. The readers are closed only when both were created.
     */
    public String getFromAssets(String fileName) {
        String Result = "";
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";

            while ((line = bufReader.readLine()) != null) {
                Result += line;
                Result += "\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null && inputReader != null) {
                try {
                    bufReader.close();
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Result;
    }
}
