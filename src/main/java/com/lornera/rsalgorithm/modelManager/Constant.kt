/*
 * Declares the bundled asset files, each as a ModelListBean.File pairing a file name with a
 * 32-character hex MD5 string. The auth file's expected MD5 is chosen from two constants by
 * BuildInfo.isOversea(). Mainland and overseas builds therefore expect different contents under
 * the same name, ysauth.np.
 */
package com.lornera.rsalgorithm.modelManager

import com.lornera.common.app.BuildInfo
import com.lornera.rsalgorithm.modelManager.bean.ModelListBean

val assetsModelList = listOf(
    ModelListBean.File("a03.cfg", "6e2af16aa774b93906e5fe3f401e8693"),
    ModelListBean.File("a05.cfg", "0555f37960be2acaa95de30475af2e1a"),
    ModelListBean.File("a10.cfg", "e0c93eb78e713b73eb90836c160a97b3"),
    ModelListBean.File("a16.cfg", "4cf10de4cdefb88ae7af38d4961434a6"),
    ModelListBean.File("001.np", "7c236762ef60ee529d873a0b2303247d"),
    ModelListBean.File("004.np", "c7db181e6df4531911c4b61e1f3a84ee"),
    ModelListBean.File("018.np", "3dbd4c59fc6f5e664a7907c8b8100031"),
    ModelListBean.File("020.np", "9ed75c62ded8171a6232384b7230c46d"),
    ModelListBean.File("021.np", "7a6f849fcf392190b1d153cac30b34d8"),
    ModelListBean.File("Heiti.ttf", "b92d5be0db01d6b816ec4ce5860289be"),
    ModelListBean.File("Song.ttf", "69483ce2349b66e4b0765684068b5563")
)


private const val mainlandAuthFileMd5 = "91352ed6465a534dfcb00af4d228297f"
private const val overseaAuthFileMd5 = "9ddba10098db20131cfffba8ef8ef03c"

/**
 * This is a top-level val, so it is evaluated once when the file's properties initialize. A later
 * change in the result of isOversea() is not seen.
 */
val authFileMd5 = if (BuildInfo.isOversea()) overseaAuthFileMd5 else mainlandAuthFileMd5

/**
 * Unlike assetsModelList, this entry's MD5 depends on the build region through authFileMd5.
 */
val assetsMd5MutableList = listOf(
    ModelListBean.File("ysauth.np", authFileMd5),
)
