package app.common

/**
支持3位 1.2.1 最后补 0
4位 1.2.1.0
对于字符串 1.0.0.0, 程序按照保留4位计算. 建议客户端使用原始字符串显示, 使用版本号参与计算.
其他情况出现的版本号, 一律保留4位.
 */

data class VersionName(val value: String) {

    // -------------------- 常量 --------------------
    companion object {
        const val SHIFT_FIRST: Int = 48         // major 左移 48 bit
        const val SHIFT_SECOND: Int = 32        // minor 左移 32 bit
        const val SHIFT_THIRD: Int = 5
        const val LAST_SHIFT: Int = 5
        const val ZERO: Int = 0                 // 第一组的下标
        const val SHIFT_FOURTH: Int = 16        // patch 左移 16 bit
        const val PARTS_MIN: Int = 3            // 最少分组数
        const val PARTS_MAX: Int = 4            // 最多分组数（截断）
    }

    // -------------------- 内部字段 --------------------
    val major: Int
    val minor: Int
    val patch: Int
    val build: Int
    val packed: Long
    val display: String

    init {
        // 1. 处理分组：大于4个裁剪，小于4个补零
        val rawParts = value.split(".")
        // More than four parts keeps only the first four; fewer are padded with "0", so "1.2"
        // becomes 1.2.0.0.
        val fourParts = rawParts
            .run { if (size > PARTS_MAX) subList(ZERO, PARTS_MAX) else this }
            .toMutableList()
            .apply {
                // 不足4位的补 "0"
                while (size < PARTS_MAX) add("0")
            }

        // 2. 数字解析（非数字时 toInt 会抛异常）
        val major = fourParts[ZERO].toInt()
        // toInt throws NumberFormatException on any empty or non-numeric part, e.g. "1..2".
        val minor = fourParts[1].toInt()
        val patch = fourParts[2].toInt()
        val build = fourParts[3].toInt()

        this.major = major
        this.minor = minor
        this.patch = patch
        this.build = build

        // 4. 移位 packed（数值排序键）。
        // 顺序：X.Y.Z.W -> ver = (X<<48) + (Y<<32) + (Z<<16) + W (值越大版本越新)
        this.packed =
            (major.toLong() shl SHIFT_FIRST) +
                    (minor.toLong() shl SHIFT_SECOND) +
                    (patch.toLong() shl SHIFT_FOURTH) +
                    build

        // 3. 标准化展示字符串
        this.display = "$major.$minor.$patch.$build"
    }

    // -------------------- 运算逻辑 --------------------
    operator fun compareTo(other: VersionName): Int = packed.compareTo(other.packed)
}
