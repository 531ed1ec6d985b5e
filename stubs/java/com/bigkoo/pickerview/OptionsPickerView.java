// Stand-in for com.bigkoo:pickerview 3.x OptionsPickerView (not served): one to three linked
// option wheels in a bottom sheet; the submit button reports the chosen positions.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    private final Builder builder;
    private List<?> options1 = Collections.emptyList();
    /** Level 2 and 3 lists, indexed like their parent level; null for a one-level picker. */
    @SuppressWarnings("rawtypes")
    private List<? extends List> options2;
    @SuppressWarnings("rawtypes")
    private List<? extends List<? extends List>> options3;
    /** The positions the next show() starts at: the last submitted choice, else the builder's. */
    private final int[] selected = new int[3];

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        System.arraycopy(builder.selectOptions, 0, selected, 0, 3);
    }

    public void setPicker(List<?> options1Items) {
        this.options1 = options1Items;
        this.options2 = null;
        this.options3 = null;
    }

    /**
     * Three linked levels: options2Items.get(i) lists what item i of level 1 holds, and
     * options3Items.get(i).get(j) what item j of that list holds.
     */
    @SuppressWarnings("rawtypes")
    public void setPicker(List<?> options1Items, List<? extends List> options2Items,
                          List<? extends List<? extends List>> options3Items) {
        this.options1 = options1Items;
        this.options2 = options2Items;
        this.options3 = options3Items;
    }

    public void show() {
        final WheelDialog dialog = new WheelDialog(builder.context, builder.cancelText, builder.cancelColor,
                builder.titleText, builder.titleSize, builder.submitText, builder.submitColor,
                builder.subCalSize, builder.lineSpacingMultiplier);
        // The wheels here are platform NumberPickers held by WheelDialog, whereas the library
        // draws its own wheel views, so code looking for the wheels finds NumberPickers.
        final NumberPicker wheel1 = dialog.addWheel();
        final NumberPicker wheel2 = options2 != null ? dialog.addWheel() : null;
        final NumberPicker wheel3 = options3 != null ? dialog.addWheel() : null;

        final int[] current = new int[3];
        current[0] = clamp(selected[0], options1.size());
        WheelDialog.fill(wheel1, texts(options1, 0), current[0], builder.cyclic[0]);
        if (wheel2 != null) {
            current[1] = selected[1];
            current[2] = selected[2];
            refreshLower(wheel2, wheel3, current);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    current[0] = newVal;
                    current[1] = 0;
                    current[2] = 0;
                    refreshLower(wheel2, wheel3, current);
                }
            });
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    current[1] = newVal;
                    current[2] = 0;
                    refreshLower(null, wheel3, current);
                }
            });
        }
        dialog.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options1.isEmpty()) {
                    dialog.dismiss();
                    return;
                }
                selected[0] = wheel1.getValue();
                selected[1] = wheel2 != null ? wheel2.getValue() : 0;
                selected[2] = wheel3 != null ? wheel3.getValue() : 0;
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
                }
            }
        });
        dialog.show();
    }

    /** Refills the level 2 wheel (when given) and the level 3 wheel for the choice above them. */
    private void refreshLower(NumberPicker wheel2, NumberPicker wheel3, int[] current) {
        List<?> level2 = child(options2, current[0]);
        if (wheel2 != null) {
            current[1] = clamp(current[1], level2.size());
            WheelDialog.fill(wheel2, texts(level2, 1), current[1], builder.cyclic[1]);
        }
        if (wheel3 != null) {
            List<?> level3 = child(child(options3, current[0]), current[1]);
            current[2] = clamp(current[2], level3.size());
            WheelDialog.fill(wheel3, texts(level3, 2), current[2], builder.cyclic[2]);
        }
    }

    private static List<?> child(List<?> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || !(lists.get(index) instanceof List)) {
            return Collections.emptyList();
        }
        return (List<?>) lists.get(index);
    }

    private String[] texts(List<?> items, int level) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i)) + builder.labels[level];
        }
        return texts;
    }

    private static int clamp(int position, int size) {
        return Math.max(0, Math.min(position, size - 1));
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "确定";
        private String cancelText = "取消";
        private String titleText = "";
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int subCalSize = 17;
        private int titleSize = 18;
        private float lineSpacingMultiplier = 1.6f;
        private final String[] labels = {"", "", ""};
        private final boolean[] cyclic = {false, false, false};
        private final int[] selectOptions = {0, 0, 0};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** Text size, in sp, of the submit and cancel buttons. */
        public Builder setSubCalSize(int size) {
            this.subCalSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        /** Units shown after the items of each level. */
        public Builder setLabels(String label1, String label2, String label3) {
            labels[0] = label1 == null ? "" : label1;
            labels[1] = label2 == null ? "" : label2;
            labels[2] = label3 == null ? "" : label3;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic[0] = cyclic1;
            cyclic[1] = cyclic2;
            cyclic[2] = cyclic3;
            return this;
        }

        /** Positions selected when the picker first shows (out-of-range ones are clamped). */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            selectOptions[0] = option1;
            selectOptions[1] = option2;
            selectOptions[2] = option3;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            this.lineSpacingMultiplier = multiplier;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
