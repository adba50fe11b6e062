package app.pkg;

import android.view.View;

/**
 * View计算测量规格信息工具类
 */
public abstract class MeasureSpecUtils {
    /**
     * 解析取值
     */
    public static int resolveSize(int specSize, int minSize, int bgSize, int specMode){
        // When bgSize equals the sentinel passed as specMode, the background does not cap the size
        // and only the minimum applies.
        if (bgSize == specMode){
            return Math.max(minSize, specSize);
        }else if (specSize >= bgSize){
            return bgSize;
        }else {
            // Below the background size, the larger of spec and minimum wins. For example,
            // specSize 200, minSize 250 and bgSize 300 give 250.
            return Math.max(minSize, specSize);
        }
    }

    /**
     * 解析测量规格信息
     */
    public static int[] resolveMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec, int minimumWidth, int bgWidth, int minimumHeight, int bgHeight, int fixedSpecMode){
        int[] resolvedSpecs = new int[2];

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        widthSize = resolveSize(widthSize, minimumWidth, bgWidth, fixedSpecMode);
        heightSize = resolveSize(heightSize, minimumHeight, bgHeight, fixedSpecMode);

        // Only the sizes are replaced; each spec keeps its original mode.
        resolvedSpecs[0] = View.MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        resolvedSpecs[1] = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);

        return resolvedSpecs;
    }

    /**
     * 测量View控件的规格信息
     * @param view 待测量的View控件
     * @param widthMeasureSpec 原始的宽度规格信息
     * @param heightMeasureSpec 原始的高度规格信息
     * @param bgWidth 背景的宽度
     * @param bgHeight 背景的高度
     * @return 解析之后新的测量规格信息
     * @see #resolveMeasureSpecs(int, int, int, int, int, int, int)
     * @see #measureViewSpecsWithMax(View, int, int, int, int, int)
     */
    public static int[] measureViewSpecs(View view, int widthMeasureSpec, int heightMeasureSpec, int bgWidth, int bgHeight){
        // With -1 as the sentinel, only a background dimension of exactly -1 skips the cap.
        return measureViewSpecsWithMax(view, widthMeasureSpec, heightMeasureSpec, bgWidth, bgHeight, -1);
    }

    /**
     * 测量View控件的规格信息
     * @param view 待测量的View控件
     * @param widthMeasureSpec 原始的宽度规格信息
     * @param heightMeasureSpec 原始的高度规格信息
     * @param bgWidth 背景的宽度
     * @param bgHeight 背景的高度
     * @param maxSpecMode 背景尺寸等于该值时不按背景尺寸限制
     * @return 解析之后新的测量规格信息
     * @see #resolveMeasureSpecs(int, int, int, int, int, int, int)
     * @see #measureViewSpecs(View, int, int, int, int)
     */
    public static int[] measureViewSpecsWithMax(View view, int widthMeasureSpec, int heightMeasureSpec, int bgWidth, int bgHeight, int maxSpecMode){
        int minimumWidth;
        int minimumHeight;

        minimumWidth = view.getMinimumWidth();
        minimumHeight = view.getMinimumHeight();

        return resolveMeasureSpecs(widthMeasureSpec, heightMeasureSpec, minimumWidth, bgWidth, minimumHeight, bgHeight, maxSpecMode);
    }
}
