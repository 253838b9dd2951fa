package com.lornera.common.utils

import java.io.File

fun main() {
    val inFile = File("scripts/private_keys.json")
    if (!inFile.isFile) {
        println("Input file scripts/private_keys.json is not a file!")
        return
    }
    println("Read file ${inFile.absolutePath}")
    // An empty file and a JSON parse failure both end here, because the parse exception is turned
    // into null.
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
    // If serialization throws, the output becomes an empty string, and the file below is still
    // written.
    val outText = runCatching {
        JsonUtils.moshi.adapter(OutKeyFile::class.java).indent("  ").toJson(outKeyFile)
    }.getOrDefault("")

    val outFile = File("scripts/private_keys_mixed.json")
    println("Writing file to ${outFile.absolutePath}...")
    outFile.writeText(outText)
    println("Mix done!")
}
