/*
 * Renders one document page from a PageRoute onto a view as wide as the screen, scaling every page
 * coordinate by one factor so the page width fills the screen. onDraw paints a white background
 * and then each text route in turn. Type 1 routes draw their text lines at scaled positions; type
 * 2 routes draw table cells through drawLineblock; routes of any other type draw nothing.
 * drawLines then adds the corner segments and, when the page is not the only one, a thick
 * separator. onMeasure sizes the view to the scaled page height.
 */
package com.lornera.document.document;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.lornera.common.utils.UtilKt;
import com.lornera.document.R;
import com.lornera.document.document.data.CellRoute;
import com.lornera.document.document.data.LineRoute;
import com.lornera.document.document.data.PageRoute;
import com.lornera.document.document.data.TxtRoute;

public class EditorExcelText extends View {


    private PageRoute pageRoute;
    private Paint linePaint;
    private Paint txtPaint;
    private Paint tableLeftPaint;
    private Paint tableCenterPaint;
    /**
     * Scale from page units to pixels; every coordinate and text size is multiplied by it.
     */
    private float landDensity=0f;
    private float contentHeight=0f;
    private Paint pagePaint;
    private boolean isOnly=true;



    public EditorExcelText(Context context, @NonNull PageRoute pageRoute,boolean isOnly,int md,String des) {
        super(context);

        // A zero page width divides the screen width by itself instead, so zero never becomes the
        // divisor; otherwise a 1080 px screen and a 540-unit page give a factor of 2.
        if(pageRoute.getPageWidth()==0){
            landDensity=UtilKt.div(ScreenUtils.getScreenWidth(),ScreenUtils.getScreenWidth(),2);
        }else{
            landDensity=UtilKt.div(ScreenUtils.getScreenWidth(),pageRoute.getPageWidth(),2);
        }
        linePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setSubpixelText(true);
        linePaint.setColor(Color.GRAY);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);

        pagePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        pagePaint.setAntiAlias(true);
        pagePaint.setSubpixelText(true);
        pagePaint.setColor(context.getResources().getColor(R.color.color_E2E7F9));
        pagePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // This 15 dp stroke is used only for the separator line, so that line draws as a wide
        // band.
        pagePaint.setStrokeWidth(ConvertUtils.dp2px(15.0F));

        tableLeftPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        tableLeftPaint.setAntiAlias(true);
        tableLeftPaint.setSubpixelText(true);
        tableLeftPaint.setColor(Color.BLACK);
        tableLeftPaint.setTextAlign(Paint.Align.LEFT);

        // Center alignment makes the x passed to drawText the middle of the text, which
        // single-line cells rely on.
        tableCenterPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        tableCenterPaint.setAntiAlias(true);
        tableCenterPaint.setSubpixelText(true);
        tableCenterPaint.setColor(Color.BLACK);
        tableCenterPaint.setTextAlign(Paint.Align.CENTER);

        txtPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        txtPaint.setAntiAlias(true);
        txtPaint.setSubpixelText(true);
        txtPaint.setColor(Color.BLACK);
        txtPaint.setTextAlign(Paint.Align.LEFT);

        this.pageRoute=pageRoute;
        this.isOnly=isOnly;

        // Computed once, so onMeasure reports the page height at the scale set during
        // construction.
        contentHeight=pageRoute.getPageHeight()*landDensity;

        invalidate();
    }
    /**
     * Each getter returns an array read as x1, y1, x2, y2, and every value is scaled; the
     * separator is drawn after the corner segments, so it covers them where they overlap.
     */
    private void drawLines(Canvas canvas,PageRoute pageRoute){
        canvas.drawLine(pageRoute.getLeftTopVer()[0]*landDensity,pageRoute.getLeftTopVer()[1]*landDensity,
                pageRoute.getLeftTopVer()[2]*landDensity,pageRoute.getLeftTopVer()[3]*landDensity,linePaint);
        canvas.drawLine(pageRoute.getLeftTopHot()[0]*landDensity,pageRoute.getLeftTopHot()[1]*landDensity,
                pageRoute.getLeftTopHot()[2]*landDensity,pageRoute.getLeftTopHot()[3]*landDensity,linePaint);

        canvas.drawLine(pageRoute.getRightTopVer()[0]*landDensity,pageRoute.getRightTopVer()[1]*landDensity,
                pageRoute.getRightTopVer()[2]*landDensity,pageRoute.getRightTopVer()[3]*landDensity,linePaint);
        canvas.drawLine(pageRoute.getRightTopHot()[0]*landDensity,pageRoute.getRightTopHot()[1]*landDensity,
                pageRoute.getRightTopHot()[2]*landDensity,pageRoute.getRightTopHot()[3]*landDensity,linePaint);

        canvas.drawLine(pageRoute.getLeftBottomVer()[0]*landDensity,pageRoute.getLeftBottomVer()[1]*landDensity,
                pageRoute.getLeftBottomVer()[2]*landDensity,pageRoute.getLeftBottomVer()[3]*landDensity,linePaint);
        canvas.drawLine(pageRoute.getLeftBottomHot()[0]*landDensity,pageRoute.getLeftBottomHot()[1]*landDensity,
                pageRoute.getLeftBottomHot()[2]*landDensity,pageRoute.getLeftBottomHot()[3]*landDensity,linePaint);

        canvas.drawLine(pageRoute.getRightBottomVer()[0]*landDensity,pageRoute.getRightBottomVer()[1]*landDensity,
                pageRoute.getRightBottomVer()[2]*landDensity,pageRoute.getRightBottomVer()[3]*landDensity,linePaint);
        canvas.drawLine(pageRoute.getRightBottomHot()[0]*landDensity,pageRoute.getRightBottomHot()[1]*landDensity,
                pageRoute.getRightBottomHot()[2]*landDensity,pageRoute.getRightBottomHot()[3]*landDensity,linePaint);
        if(!isOnly){
            canvas.drawLine(pageRoute.getPartingline()[0]*landDensity,pageRoute.getPartingline()[1]*landDensity,
                    pageRoute.getPartingline()[2]*landDensity,pageRoute.getPartingline()[3]*landDensity,pagePaint);
        }

    }

    public  void drawLineblock(Canvas canvas, CellRoute cellRoute,float tsize) {
        // Only indices 0, 1, 2 and 7 of newcoords are used, as left, top, right and bottom, so
        // each cell is drawn as an axis-aligned rectangle.
        float left=cellRoute.getNewcoords()[0]*landDensity;
        float top=cellRoute.getNewcoords()[1]*landDensity;
        float right=cellRoute.getNewcoords()[2]*landDensity;
        float bottom=cellRoute.getNewcoords()[7]*landDensity;
        canvas.drawLine(left,top,right,top, linePaint);
        canvas.drawLine(left, bottom, right, bottom, linePaint);

        canvas.drawLine(left, top, left, bottom, linePaint);
        canvas.drawLine(right, top, right, bottom, linePaint);

        float mtop=0;
        for(int k=0;k<cellRoute.getLines().size();k++){
            // A single line is centered: x is the cell midpoint and the baseline sits half a text
            // size below the vertical middle.
            if(cellRoute.getLines().size()==1){
                tableCenterPaint.setTextSize(tsize*landDensity);
                // Prefixing "" turns the value into a String, so a null str draws as the text null
                // instead of failing.
                canvas.drawText(""+cellRoute.getLines().get(k).getStr(),
                        (right - left) / 2+left,
                        (bottom - top) / 2+top+tableCenterPaint.getTextSize()/2, tableCenterPaint);
            }else{
                // With several lines, the cell height is split into equal bands; each line starts
                // half a text size in from the left, with its baseline half a text size below its
                // band's middle. A 90 px cell with three lines at size 20 gives baselines at
                // top+25, top+55 and top+85.
                tableLeftPaint.setTextSize(tsize*landDensity);
                canvas.drawText(""+cellRoute.getLines().get(k).getStr(),
                        tableLeftPaint.getTextSize()/2+left,
                        (bottom - top) / cellRoute.getLines().size() / 2+mtop+top+tableLeftPaint.getTextSize()/2, tableLeftPaint);
                mtop+=(bottom - top) / cellRoute.getLines().size();

            }


        }
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawColor(Color.WHITE);
        // Routes are drawn in list order, so later routes paint over earlier ones.
        for(int i=0;i<pageRoute.getTxtRoutes().size();i++){
            if(pageRoute.getTxtRoutes().get(i).getType()==1){
                for(int j=0;j<pageRoute.getTxtRoutes().get(i).getLines().size();j++){
                    txtPaint.setTextSize(pageRoute.getTxtRoutes().get(i).getLines().get(j).getTSize()*landDensity);
                    canvas.drawText(""+ pageRoute.getTxtRoutes().get(i).getLines().get(j).getStr(),
                            pageRoute.getTxtRoutes().get(i).getLines().get(j).getX()*landDensity,
                            pageRoute.getTxtRoutes().get(i).getLines().get(j).getY()*landDensity,txtPaint);
                }
            }else if(pageRoute.getTxtRoutes().get(i).getType()==2){

                for(int k=0;k<pageRoute.getTxtRoutes().get(i).getCells().size();k++){
                    drawLineblock(canvas,pageRoute.getTxtRoutes().get(i).getCells().get(k),pageRoute.getTxtRoutes().get(i).getTSize());
                }
            }
        }
        // Drawn after all content, so the corner lines sit on top of text and tables.
        drawLines(canvas,pageRoute);



        canvas.restore();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored: the width is always the screen width, and the height is
        // the scaled page height truncated to int.
        setMeasuredDimension(ScreenUtils.getScreenWidth(), (int) contentHeight);
    }
}
