/*
 * A 3x3 float matrix stored row by row in nine values, with translation in indexes 2 and 5 and
 * scale in 0 and 4. getValues and copy hand out new arrays, so callers never share the internal
 * one. multiply changes this matrix in place, while inverseMatrix returns a new one and leaves
 * this unchanged.
 */
package com.lornera.app.views.seal.bean;

public class Matrix3 {
    private float[] data = new float[9];

    public Matrix3() {

    }

    public Matrix3(float[] data) {
        this();
        setValues(data);
    }

    public Matrix3 copy() {
        return new Matrix3(getValues());
    }

    /**
     * Returns a new array, so callers can change it without touching this matrix.
     */
    public float[] getValues() {
        float[] _data = new float[9];
        System.arraycopy(this.data, 0, _data, 0, 9);
        return _data;
    }

    /**
     * Only correct for scale plus translation. For example, scale 2 with translation 10 gives 0.5
     * and -5. A zero scale makes the float division yield infinity or NaN instead of throwing.
     */
    public Matrix3 inverseMatrix() {
        float[] _data = copy().getValues();

        float mp1_1 = _data[0];
        float mp2_2 = _data[4];

        // 因为没有旋转效果,只考虑平移和缩放,所以求逆简单很多
        _data[0] = 1 / mp1_1;
        _data[1] = 0;
        _data[2] = -1 * (data[2] / mp1_1);

        _data[3] = 0;
        _data[4] = 1 / mp2_2;
        _data[5] = -1 * (data[5] / mp2_2);

        _data[6] = 0;
        _data[7] = 0;
        _data[8] = 1;

        return new Matrix3(_data);
    }

    /**
     * Replaces this with this times rightValues. Both operands are copied first, so m.multiply(m)
     * reads the old values throughout.
     */
    public void multiply(Matrix3 rightValues) {
        float[] m1 = copy().getValues();
        float[] m2 = rightValues.copy().getValues();
        data[0] = m1[0] * m2[0] + m1[1] * m2[3] + m1[2] * m2[6];
        data[1] = m1[0] * m2[1] + m1[1] * m2[4] + m1[2] * m2[7];
        data[2] = m1[0] * m2[2] + m1[1] * m2[5] + m1[2] * m2[8];

        data[3] = m1[3] * m2[0] + m1[4] * m2[3] + m1[5] * m2[6];
        data[4] = m1[3] * m2[1] + m1[4] * m2[4] + m1[5] * m2[7];
        data[5] = m1[3] * m2[2] + m1[4] * m2[5] + m1[5] * m2[8];

        data[6] = m1[6] * m2[0] + m1[7] * m2[3] + m1[8] * m2[6];
        data[7] = m1[6] * m2[1] + m1[7] * m2[4] + m1[8] * m2[7];
        data[8] = m1[6] * m2[2] + m1[7] * m2[5] + m1[8] * m2[8];
    }

    public void println() {
        System.out.println("data--->" + data[0] + "  " + data[1] + "  " + data[2]);
        System.out.println("              " + data[3] + "  " + data[4] + "  " + data[5]);
        System.out.println("              " + data[6] + "  " + data[7] + "  " + data[8]);
    }

    /**
     * Copies ms.length values from the start. A shorter array leaves the remaining entries
     * unchanged, and more than nine values throws ArrayIndexOutOfBoundsException.
     */
    public void setValues(float[] ms) {
        int i = 0;
        for (int len = ms.length; i < len; i++) {
            data[i] = ms[i];
        }
    }
}
