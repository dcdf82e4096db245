/*
 * Draws a vertical index strip made of the leading 热 entry plus A to Z, each in an equal-height
 * slot, with the selected entry larger and in the primary color. A touch maps the finger's y
 * position to a slot, moves the selection and reports the entry and the raw action to the
 * listener. setUserScrollIndex lets outside code move the highlight.
 */
package net.obdera.video.widget.view;

import app.util.DimenUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.obdera.video.R;

public class LetterSideBar extends View {

    // 右侧的字母区域
    public static String[] letters = new String[]{
            "热","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };

    private LetterChangedListener listener;

    // 字母显示的画笔
    private Paint paint;

    // 当前被选中是字母下标
    private int currentIndex = 0;

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DimenUtils.dp2px(12f));
        paint.setColor(getContext().getResources().getColor(R.color.trade_grey666));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 计算每个字母显示区域的高度
        int bHeight = getHeight() / (letters.length);
        // The selected entry changes size and color, so the paint is reset on every pass before
        // the text is measured.
        for(int index=0; index < letters.length; index++){
            if (currentIndex == index) {
                //设置被选中时候的颜色
                paint.setColor(getContext().getResources().getColor(R.color.colorPrimary));
                paint.setTextSize(DimenUtils.dp2px(16f));
            }
            else {
                paint.setColor(getContext().getResources().getColor(R.color.trade_grey666));
                paint.setTextSize(DimenUtils.dp2px(12f));
            }
            // x centers the text horizontally. The baseline is the bottom of slot index+1, so with
            // a 540 px height each slot is 20 px and entry 0 sits on y 20.
            String letter = letters[index];
            // 计算字母显示的起始x（左）坐标点位置
            float xPos = (int)(getWidth() / 2 - paint.measureText(letter) / 2);
            // 绘制字母
            canvas.drawText(letter,xPos,   bHeight * ( index+1),   paint);
        }
    }

    /**
     * The slot is y times 27 divided by the height: y 100 on a 540 px strip gives 2700 / 540 = 5,
     * which is E. Returns true so the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 计算点击的字母下标
        currentIndex = (int)(event.getY() * letters.length / getHeight());
        int action = event.getAction();

        // A finger dragged above or below the strip gives an index outside the array; then no
        // entry is reported or redrawn, but onTouchAction still fires.
        if (currentIndex >= 0 && currentIndex < letters.length){
            String letter = letters[currentIndex];
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        listener.onLetterSelected(letter);
                    }
                    break; // 按下动作
                case MotionEvent.ACTION_MOVE:
                    if (listener != null) {
                        listener.onLetterSelected(letter);
                    }
                    break; // 滑动动作
                // Lifting the finger reports no entry; the listener learns of it only through
                // onTouchAction.
                case MotionEvent.ACTION_UP:
                    break; // 抬起动作
            }
            invalidate();
        }

        if (listener != null){
            listener.onTouchAction(action);
        }
        return true;
    }


    public void setOnLetterChangedListener(LetterChangedListener l) {
        listener = l;
    }

    public interface LetterChangedListener {
        /**
         * 当字母被选中的时候回调
         * @param letter
         */
        public void onLetterSelected(String letter);

        /**
         * 当前触摸事件
         * @param action
         */
        public void onTouchAction(int action);
    }


    /***
     * 设置用户划过的位置,显示选中字母
     * @param indexLetter 要选择的字母
     */
    public void setUserScrollIndex(String indexLetter){
        // An empty or unknown entry leaves the selection as it was, but the view is still redrawn.
        if (!TextUtils.isEmpty(indexLetter))
        {
            for (int i = 0; i < letters.length; i++)
            {
                if (indexLetter.equals(letters[i]))
                {
                    currentIndex = i;
                }
            }
        }
        invalidate();
    }
}
