/*
 * Builds, for one user, the rows of a PDF encryption list from the dir, doc and page repositories.
 * findArray maps the root dir id to one list: a made-up root row, then one row per child dir, then
 * one row per root document. It also maps each child dir id to rows for that dir's documents.
 * findDirNameArray maps the same root and child dir ids to display names. Both first call
 * findOrCreateRootDir, since every later query needs the root id.
 */
package com.lornera.app.views.pdf.bean

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.lib_database.doc.entity.OcrPage

/**
 * One list row, either a dir or a document; count holds a document count for dirs and a page count
 * for documents.
 */
data class PdfEncryptionEntry(
    val id: Long,
    var isDir: Boolean,
    var name: String,
    var count: Int = 0,
    var time: Long = 0,
    var docType: String,
    var subType: String,
    var thumbNetImage: String?,
    var page: OcrPage?,
) {

    companion object {
        //文档表
        private val mDocRepo: DBDocRepo get() = DBDocRepo
        private val mDirRepo: DBDirRepo get() = DBDirRepo

        private val mPageRepo: DBPageRepo get() = DBPageRepo

        /**
         * 获取PDF加密列表数据(根目录下所有子目录和文档)
         * key:dirId | value:List<PdfEncryptionEntry>
         * 根目录下文档的dirId值为根目录Id值
         * @return HashMap<Long, MutableList<PdfEncryptionEntry>>
         */
        suspend fun findArray(userId: Long): HashMap<Long, MutableList<PdfEncryptionEntry>> {

            //获取根目录实体
            val rootDir = mDirRepo.findOrCreateRootDir(userId)

            // Keys are dir ids; the root id holds the mixed dir and document list.
            val hashmap = hashMapOf<Long, MutableList<PdfEncryptionEntry>>()
            // Order matters for the root list: made-up root row first, then child dirs, then root
            // documents.
            val dbList = mutableListOf<PdfEncryptionEntry>()

            //构造根目录实体
            dbList += PdfEncryptionEntry( id=-1999L,
                isDir = true,
                name=StringUtils.getString(R.string.pdf_encryption_dir_name),
                time=System.currentTimeMillis(), docType = "", subType = "", thumbNetImage = null, page = null)

            //获取所有子目录实体
            val chileDir = mDirRepo.listChildDirs(rootDir.id)
            // Each dir's documents are loaded here only to count them; they are loaded again below
            // to build that dir's own list.
            for (i in chileDir.indices) {
                val documents = mDocRepo.listDocuments(chileDir[i].id)
                dbList += PdfEncryptionEntry( id=chileDir[i].id,
                    isDir =true,
                    name =chileDir[i].name,
                    count = documents.size,
                    time = chileDir[i].lastModifiedTime, docType = "", subType ="",
                    thumbNetImage = null, page = null
                    )
            }
            //获取根目录下所有文档实体
            val docDir = mDocRepo.listDocuments(rootDir.id)
            for (i in docDir.indices) {
                // Null when the document has no thumbNetImage.
                val webUrl = docDir[i].thumbNetImage?.file
                // The first page may be null, which the nullable page field allows.
                val page = mPageRepo.getFirstPageByDocId(docDir[i].id);
                // Dir-only fields stay unused here; docType and subType come from the document.
                dbList += PdfEncryptionEntry( id= docDir[i].id,
                    isDir = false,
                    name=docDir[i].name,
                    count = docDir[i].pageCount,
                    time = docDir[i].lastModifiedTime,
                    docType = docDir[i].docType,
                    subType = docDir[i].subType,
                    thumbNetImage = webUrl,
                    page = page
                )
            }

            hashmap[rootDir.id] = dbList

            //重新获取所有子目录实体
            val subDirs = mDirRepo.listChildDirs(rootDir.id)
            // A dir with no documents still gets a key with an empty list.
            for (j in subDirs.indices) {

                val dbDocList = mDocRepo.listDocuments(subDirs[j].id)
                val myArr = mutableListOf<PdfEncryptionEntry>()
                for (i in dbDocList.indices) {
                    val webUrl = dbDocList[i].thumbNetImage?.file
                    val page = mPageRepo.getFirstPageByDocId(dbDocList[i].id);
                    myArr += PdfEncryptionEntry(id = dbDocList[i].id,
                        isDir = false,
                        name = dbDocList[i].name,
                        count = dbDocList[i].pageCount,
                        time = dbDocList[i].lastModifiedTime,
                        docType = dbDocList[i].docType,
                        subType = dbDocList[i].subType,
                        thumbNetImage = webUrl,
                        page = page
                    )
                }
                hashmap[subDirs[j].id] = myArr
            }

            return hashmap
        }

        /**
         * 获取根目录下所有子目录名
         * @return HashMap<Long, String>
         */
        suspend fun findDirNameArray(userId: Long): HashMap<Long, String> {
            //获取根目录实体
            val rootDir = mDirRepo.findOrCreateRootDir(userId)

            // Keyed like findArray's map, so a dir id from there can be looked up here for its
            // title.
            val ret = HashMap<Long, String>()

            //获取根目录名
            ret[rootDir.id] = StringUtils.getString(R.string.document_all_document)

            // For example, a root with child dirs A and B gives three entries: root, A and B.
            val dbDirList = mDirRepo.listChildDirs(rootDir.id)

            //获取所有子目录名
            for (i in dbDirList.indices) {
                ret[dbDirList[i].id] = dbDirList[i].name
            }

            return ret
        }
    }
}
