/*
 * Shows a wheel options picker whose custom layout adds a title, a finish button, an edit-tag
 * shortcut and a horizontal strip of tags. The constructor stores the lists, starting indices and
 * callback, then builds the picker at once, so show and dismiss work right after construction. A
 * choice is confirmed only through the finish button, which makes the picker report its current
 * indices to the library listener and from there to the caller's listener. The tag strip is filled
 * from the shared tag list when the custom layout is set up.
 */
package com.pro.fanqie.main.home.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pro.common.dialog.colortag.bean.ColorTagBean;
import com.pro.fanqie.R;
import com.pro.fanqie.main.edittag.EditTagActivity;
import com.pro.fanqie.main.home.adapter.ChooseTagsDialogAdapter;
import com.pro.fanqie.utils.constans.FanQieConstans;

import java.util.ArrayList;
import java.util.List;

public class SingleOptionsPickerTags<T> {
    private OptionsPickerView pvOptions;
    /**
     * Public and may be null; the library callback checks it before forwarding, so with no
     * listener a confirmed selection is simply dropped.
     */
    public OnPickerOptionsClickListener listener;
    private int options1;
    private int options2;
    private int options3;
    private Activity activity;
    private String title;

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public interface OnPickerOptionsClickListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * nowProviceIndex and nowCityIndex become the first and second wheel positions the picker
     * opens on, through setSelectOptions in buildPicker.
     */
    public SingleOptionsPickerTags(Activity activity, String title, int nowProviceIndex, int nowCityIndex, List<T> options1Items, List<List<T>> options2Items,
                                   OnPickerOptionsClickListener listener) {
        this.activity = activity;
        this.title = title;
        this.listener = listener;

        this.options1 = nowProviceIndex;
        this.options2 = nowCityIndex;

        this.options1Items = options1Items;
        this.options2Items = options2Items;

        buildPicker();
    }

    private OptionsPickerView buildPicker() {

        // The library listener only relays the three indices and the view to the caller's
        // listener.
        pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onOptionsSelect(options1, options2, options3, v);
                }
            }
        })
                .setDividerColor(Color.parseColor("#BBBBBB"))
                .setBgColor(Color.parseColor("#f1f1f1"))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(Color.parseColor("#333333"))
                .isCenterLabel(true)
                .setLabels("", "", "")
                .setSelectOptions(options1, options2)
                .setLayoutRes(R.layout.item_picker_options_tags, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView title_text = v.findViewById(R.id.tv_title);
                        title_text.setText(title);

                        final TextView tv_finish = v.findViewById(R.id.tv_finish);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData runs first so the current selection is reported
                                // through the select listener, and only then is the picker closed.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });

                        TextView tv_edit_tag = v.findViewById(R.id.tv_edit_tag);
                        tv_edit_tag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker is closed before EditTagActivity is started from the
                                // stored activity.
                                SingleOptionsPickerTags.this.dismiss();

                                Intent intent = new Intent(activity, EditTagActivity.class);
                                activity.startActivity(intent);
                            }
                        });

                        // The layout item_picker_options_tags must contain tv_title, tv_finish,
                        // tv_edit_tag and recycle_view_tags; a missing id leaves a null view and
                        // the call on it throws.
                        RecyclerView recycler_view = v.findViewById(R.id.recycle_view_tags);
                        SingleOptionsPickerTags.this.initRecycleView(recycler_view);
                    }
                })
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//二级选择器
        return pvOptions;
    }

    public void initRecycleView(RecyclerView recycler_view) {
        // A null or empty tag list returns early, leaving the strip with no layout manager or
        // adapter.
        ArrayList<ColorTagBean> data = FanQieConstans.Companion.getProTags();
        if (data == null || data.size() <= 0) {
            return;
        }

        //创建一个管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        //设置管理器布局方式
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setHasFixedSize(true);

        final ChooseTagsDialogAdapter mAdapter = new ChooseTagsDialogAdapter(activity, data);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(mAdapter);

        // Scroll to the first selected tag once the list has been laid out
        recycler_view.postDelayed(new Runnable() {
            // Runs about 400 ms after being posted, giving the list time to lay out before it
            // scrolls.
            @Override
            public void run() {
                // Finds the first tag whose selected flag is set; for example flags false, true,
                // true give position 1, and with none set it stays 0 and scrolls to the start.
                int tempPostion = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getSelected()) {
                        tempPostion = i;
                        break;
                    }
                }

                recycler_view.smoothScrollToPosition(tempPostion);

            }
        }, 400);


    }


    //显示
    public void show() {
        // Calling show while already visible, like dismiss while hidden, does nothing.
        if (pvOptions != null && !pvOptions.isShowing()) {
            pvOptions.show();
        }
    }

    //关闭
    public void dismiss() {
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        }
    }


}
