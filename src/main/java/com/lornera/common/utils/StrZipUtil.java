/*
 * Gzip-compresses text into a string and decompresses it again. The compressed bytes travel as
 * ISO-8859-1 text because that charset maps each byte value 0 to 255 to exactly one character and
 * back. compress and uncompress are the matching pair, and the decompress methods return an empty
 * string on null, empty or unreadable input.
 */
package com.lornera.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 字符串压缩工具
 */
public class StrZipUtil {
    /**
     * 实现字符串的压缩，压缩结果按 ISO-8859-1 转为字符串
     *
     * @param text 被压缩的字符串
     */
    public static String compress(String text) throws IOException {
        // Null and empty input come back unchanged: compress(null) is null and compress("") is "".
        if (text == null || text.length() == 0) {
            return text;
        }
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // Closing the gzip stream at the end of this try writes the trailer, so byteArrayOS is
        // complete only after the block.
        try (GZIPOutputStream out = new GZIPOutputStream(byteArrayOS);) {
            // Uses the platform default charset, which the decoders' out.toString() also uses.
            out.write(text.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each byte becomes one char, for example 0xFF becomes U+00FF, so uncompress can recover
        // the exact bytes.
        return byteArrayOS.toString("ISO-8859-1");
    }

    /**
     * 字符串解压缩
     *
     * @param compressed 原字符串
     * @return 解压后字符串
     */
    public static String unCompressUTF8(String compressed) {
        if (compressed == null || compressed.length() == 0) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();// 目标流
            ByteArrayInputStream in = new ByteArrayInputStream(compressed.getBytes("UTF-8"));// 源数据流
            try (GZIPInputStream gIn = new GZIPInputStream(in)) {// 构建数据拷贝对象
                byte[] buf = new byte[256];// 用于拷贝的临时空间
                int num;// 数据拷贝输出长度
                // 运行拷贝过程
                while ((num = gIn.read(buf)) >= 0) {
                    out.write(buf, 0, num);// 将数据写入目标流
                }
                // 将拷贝结果转换为字符串
                return out.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 实现字符串的解压缩。此方法保证经过压缩字符串后，再经过解压缩后和原始字符串保持一致
     */
    public static String uncompress(String compressed) {
        if (compressed == null || compressed.length() == 0) {
            return "";
        }
        GZIPInputStream gunzip = null;
        try (ByteArrayOutputStream out = new ByteArrayOutputStream();
             ByteArrayInputStream in = new ByteArrayInputStream(compressed.getBytes("ISO-8859-1"))) {
            gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int num = -1;
            while ((num = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, num);
            }
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // gunzip is null here when the GZIPInputStream constructor threw while reading the
            // header.
            if (gunzip != null) {
                try {
                    gunzip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
