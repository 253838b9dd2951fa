/*
 * Builds the data for a move-target picker from the directory and document repositories. Each
 * finder takes a parent directory and skips one child directory, filterId. It returns maps keyed
 * by the parent's id and the ids of its remaining direct children. Grandchild directories are
 * never visited. The three maps share the same key set, so a caller can look up entries, names and
 * document ids with one id.
 */
package com.lornera.app.views.document.bean

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.lib_database.doc.entity.OcrPage

/**
 * One row in the picker, either a directory (isDir true) or a document. For directories, count
 * holds the number of documents directly inside, and docType, subType, thumbNetImage and page stay
 * empty or null.
 */
data class SelectionMoveEntry(
    val id: Long,
    var isDir: Boolean,
    var name: String,
    var count: Int = 0,
    var time: Long = 0,
    var docType: String,
    var subType: String,
    var thumbNetImage: String?,
    var page: OcrPage?
) {
    companion object{
        private val mDirRepo get() = DBDirRepo
        private val mDocRepo get() = DBDocRepo
        private val mPageRepo get() = DBPageRepo

        // Maps the given directory and each of its child directories (except filterId) to their entries.
        suspend fun findArray(dirId: Long, filterId: Long, userId: Long): HashMap<Long, MutableList<SelectionMoveEntry>> {
            // For example, if dirId 1 has children 2 and 3 and filterId is 3, the keys are 1 and
            // 2.
            val array = HashMap<Long, MutableList<SelectionMoveEntry>>()
            val list = ArrayList<SelectionMoveEntry>()
            // Directory rows are added before any document rows, so the parent's list shows
            // folders first.
            mDirRepo.listChildDirs(dirId).forEach { dir ->
                if (dir.id != filterId) {
                    // The count comes from listing the child's documents, not from a stored field.
                    val doc = mDocRepo.listDocuments(dir.id)
                    list.add(
                        SelectionMoveEntry(
                            dir.id,
                            true,
                            dir.name,
                            doc.size,
                            dir.lastModifiedTime,
                            "",
                            "",
                            null,
                            null,
                        )
                    )
                }
            }
            // The parent's own documents follow its folders. getFirstPageByDocId supplies the
            // preview page, which the field type allows to be null.
            mDocRepo.listDocuments(dirId).forEach { doc ->
                val page = mPageRepo.getFirstPageByDocId(doc.id)
                list.add(
                    SelectionMoveEntry(
                        doc.id,
                        false,
                        doc.name,
                        doc.pageCount,
                        doc.lastModifiedTime,
                        doc.docType,
                        doc.subType,
                        doc.thumbNetImage?.file,
                        page,
                    )
                )
            }
            // The parent's list mixes directory and document rows, while the child lists filled
            // below hold only documents.
            array[dirId] = list
            // Child directories are listed a second time, and the same filterId check keeps the
            // keys aligned with the directory rows above.
            mDirRepo.listChildDirs(dirId).forEach { dir ->
                if (dir.id != filterId) {
                    val l = ArrayList<SelectionMoveEntry>()
                    mDocRepo.listDocuments(dir.id).forEach { doc ->
                        val page = mPageRepo.getFirstPageByDocId(doc.id)
                        l.add(
                            SelectionMoveEntry(
                                doc.id,
                                false,
                                doc.name,
                                doc.pageCount,
                                doc.lastModifiedTime,
                                doc.docType,
                                doc.subType,
                                doc.thumbNetImage?.file,
                                page,
                            )
                        )
                    }
                    array[dir.id] = l
                }
            }
            return array
        }


        // Maps the given directory and its child directories (except filterId) to their display names.
        suspend fun findDirNameArray(dirId: Long, filterId: Long): HashMap<Long, String> {
            val array = HashMap<Long, String>()
            val checkedList = HashSet<Long>()

            // The parent key gets a localized label rather than the directory's stored name.
            array[dirId] = StringUtils.getString(R.string.document_all_document)
            mDirRepo.listChildDirs(dirId).forEach { dir ->
                if (dir.id != filterId) {
                    // A child with the same id as filterId gets no entry, matching the other two
                    // finders.
                    array[dir.id] = dir.name
                }
            }
            return array
        }

        // Maps the given directory and its child directories (except filterId) to the ids of their documents.
        suspend fun findDocIdArray(dirId: Long, filterId: Long, userId: Long): HashMap<Long, HashSet<Long>> {
            val array = HashMap<Long, HashSet<Long>>()
            val list = HashSet<Long>()
            // A HashSet drops any document id the repository returns twice.
            mDocRepo.listDocuments(dirId).forEach { doc ->
                list.add(doc.id)
            }
            array[dirId] = list
            // Each child that is not filtered gets its own set, even when it is empty, so the key
            // is present with no ids.
            mDirRepo.listChildDirs(dirId).forEach { dir ->
                if (dir.id != filterId) {
                    val inList = HashSet<Long>()
                    mDocRepo.listDocuments(dir.id).forEach { doc ->
                        inList.add(doc.id)
                    }
                    array[dir.id] = inList
                }
            }
            return array
        }
    }
}
