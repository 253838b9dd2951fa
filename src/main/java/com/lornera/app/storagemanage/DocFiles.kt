package com.lornera.app.storagemanage

/**
 * The documents' files: page images that the cloud holds (they can be removed and downloaded
 * again), and the files that only this device has.
 */
data class DocFiles(val cleanableFiles: FileList, val notCleanableFiles: FileList)
