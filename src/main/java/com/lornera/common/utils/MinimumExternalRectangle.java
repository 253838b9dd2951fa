/*
 * Provides two geometry helpers over plain numbers: the angle at one point between two others, and
 * the axis-aligned box around a set of quadrilaterals given as flat coordinate lists.
 */
package com.lornera.common.utils;

import java.util.ArrayList;

public  class  MinimumExternalRectangle {

    // 计算两个向量的点积
    private static float dotProduct(float x1, float y1, float x2, float y2) {
        return x1 * x2 + y1 * y2;
    }

    // 计算向量的长度
    private static float vectorLength(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    // 计算以A为顶点、向量AB与AC之间夹角的角度
    public static float calculateAngle(float Ax, float Ay, float Bx, float By, float Cx, float Cy) {
        // 向量AB和AC
        float ABx = Bx - Ax;
        float ABy = By - Ay;
        float ACx = Cx - Ax;
        float ACy = Cy - Ay;

        // 计算点积
        float dot = dotProduct(ABx, ABy, ACx, ACy);

        // 计算向量AB和AC的长度
        float lenAB = vectorLength(ABx, ABy);
        // The angle comes from acos of dot / (|AB|·|AC|), which yields 0 to 180 degrees. For
        // A(0,0), B(1,0), C(0,1) the dot product is 0, giving 90. If B or C coincides with A, the
        // divisor is 0 and the result is NaN.
        float lenAC = vectorLength(ACx, ACy);

        // 计算夹角的余弦值
        float cosAngle = dot / (lenAB * lenAC);

        // 计算夹角的弧度值
        double angleRadians = Math.acos(cosAngle);

        // 将弧度值转换为度数值
        float angleDegrees = (float) Math.toDegrees(angleRadians);

        // 返回夹角的度数值
        return angleDegrees;
    }

    //获取最小外接矩形框
    public static ArrayList<Integer> getMinimumExternalRectangle(ArrayList<ArrayList<Integer>> contour){
        // -9999 marks a bound as not yet set, so the first coordinate seen replaces it; an empty
        // contour leaves all four at -9999 in the result.
        int initialValue= -9999;
        int minX=initialValue;
        int maxX=initialValue;
        int minY=initialValue;
        int maxY=initialValue;
        ArrayList<Integer> minRectangle=new ArrayList<>();
        //扫描边缘点，找到最大，最小的x和y，构成外界矩阵
        for(int i=0;i<contour.size();i++){
            // Each inner list is read as x0,y0,...,x3,y3: even indices 0 to 6 are x, odd indices 1
            // to 7 are y, and entries past index 7 are ignored.
            for(int j=0;j<contour.get(i).size();j++){
                //4个最大和最小的坐标值，也就是最外层的坐标值
                if(j==0||j==2||j==4||j==6){//x坐标
                    if(minX==initialValue||minX>contour.get(i).get(j)){
                        minX=contour.get(i).get(j);
                    }
                    if(maxX==initialValue||maxX<contour.get(i).get(j)){
                        maxX=contour.get(i).get(j);
                    }
                }else if(j==1||j==3||j==5||j==7){//y坐标
                    if(minY==initialValue||minY>contour.get(i).get(j)){
                        minY=contour.get(i).get(j);
                    }
                    if(maxY==initialValue||maxY<contour.get(i).get(j)){
                        maxY=contour.get(i).get(j);
                    }
                }
            }
        }
        // Corners are emitted as (minX,minY), (maxX,minY), (maxX,maxY), (minX,maxY). Inputs
        // [0,0,4,0,4,3,0,3] and [2,1,6,1,6,2,2,2] give [0,0,6,0,6,3,0,3].
        minRectangle.add(minX);
        minRectangle.add(minY);
        minRectangle.add(maxX);
        minRectangle.add(minY);
        minRectangle.add(maxX);
        minRectangle.add(maxY);
        minRectangle.add(minX);
        minRectangle.add(maxY);

        return minRectangle;
    }

}
