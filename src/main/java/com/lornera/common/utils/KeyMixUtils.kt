/*
 * Splits a key into thirds and transforms them: the first third is reversed, each char of the
 * second is raised by one, and each char of the third is lowered by one. getKey undoes these steps
 * and joins the parts. main converts every key in scripts/private_keys.json this way and writes
 * the result to scripts/private_keys_mixed.json.
 */
package com.lornera.common.utils

import java.io.File

object KeyMixUtils {

    @JvmStatic
    fun genKeyParts(key: String): Triple<String, String, String> {
        val length = key.length
        if (length == 0) return Triple("", "", "")

        // Integer division sends the remainder to the later blocks: length 7 cuts at 2 and 4, so
        // "abcdefg" becomes "ba", "de", "def". Keys shorter than 3 chars leave the first block
        // empty.
        val blockSize = length / 3
        val block1End = blockSize
        val block2End = length * 2 / 3

        // 分割字符串
        val block1 = key.substring(0, block1End)
        val block2 = key.substring(block1End, block2End)
        val block3 = key.substring(block2End, length)

        // 对每个部分进行变换
        val modifiedBlock1 = block1.reversed()
        val modifiedBlock2 = block2.map { it + 1 }.joinToString("") // 加一
        val modifiedBlock3 = block3.map { it - 1 }.joinToString("") // 减一

        return Triple(modifiedBlock1, modifiedBlock2, modifiedBlock3)
    }

    @JvmStatic
    fun getKey(part1: String, part2: String, part3: String): String {
        // 反转部分2和部分3的处理
        val modifiedBlock1 = part1.reversed()
        // Inverts genKeyParts, so "ba", "de", "def" rebuild "abcdefg".
        val modifiedBlock2 = part2.map { it - 1 }.joinToString("") // 减一
        val modifiedBlock3 = part3.map { it + 1 }.joinToString("") // 加一

        // 组合反转后的部分
        return modifiedBlock1 + modifiedBlock2 + modifiedBlock3
    }
}

fun main() {
    val inFile = File("scripts/private_keys.json")
    if (!inFile.isFile) {
        println("Input file scripts/private_keys.json is not a file!")
        return
    }
    println("Read file ${inFile.absolutePath}")
    val inKeyFile = inFile.readText().takeIf {
        it.isNotEmpty()
    }?.let {
        runCatching {
            JsonUtils.moshi.adapter(InKeyFile::class.java).fromJson(it)
        }.getOrNull()
    } ?: run {
        println("Parse json failed!")
        return
    }
    if (inKeyFile.tag != "original") {
        println("The file is not original file, can not be mixed.")
    }
    println("File version: ${inKeyFile.version}.")
    println("${inKeyFile.keys.size} pair of keys total.")
    val outKeyFile = OutKeyFile(
        version = inKeyFile.version,
        keys = inKeyFile.keys.map {
            KeyPartObject(
                it.name,
                KeyMixUtils.genKeyParts(it.value).toList(),
            )
        }
    )
    // If serialization fails, outText is empty, and that empty string is still written to the
    // output file.
    val outText = runCatching {
        JsonUtils.moshi.adapter(OutKeyFile::class.java).indent("  ").toJson(outKeyFile)
    }.getOrDefault("")

    val outFile = File("scripts/private_keys_mixed.json")
    println("Writing file to ${outFile.absolutePath}...")
    outFile.writeText(outText)
    println("Mix done!")
}
