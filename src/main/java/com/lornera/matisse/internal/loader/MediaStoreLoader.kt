/*
 * Queries the external images collection of the media store and turns the rows into Item objects
 * tagged with their bucket. query builds one selection from the MIME types in SelectionSpec and an
 * optional bucket id, ordered by modification time, newest first. loadAlbums runs it over every
 * bucket and builds the album list; loadItems runs it for one album. Both block on the content
 * resolver, and the grid fragment runs loadItems on the IO dispatcher.
 */
package com.lornera.matisse.internal.loader

import android.content.Context
import android.provider.MediaStore
import com.lornera.matisse.R
import com.lornera.matisse.internal.entity.Album
import com.lornera.matisse.internal.entity.Item
import com.lornera.matisse.internal.entity.SelectionSpec
import java.io.File

/**
 * Reads the pictures of the device's media store: the albums (buckets) and the pictures of one
 * album, newest first, of the MIME types the picker was opened for.
 */
object MediaStoreLoader {

    private val PROJECTION = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
    )

    /**
     * Keeps the bucket id and name beside each item, since Item has no field for them and
     * loadAlbums groups by them.
     */
    private class Row(val item: Item, val bucketId: String, val bucketName: String)

    private fun query(context: Context, bucketId: String?): List<Row> {
        // A null MIME set becomes an empty list, which adds no MIME clause at all.
        val mimeTypes = SelectionSpec.getInstance().mimeTypeSet?.map { it.toString() }.orEmpty()
        // Rows with a zero size are left out from the start.
        val selection = StringBuilder("${MediaStore.Images.Media.SIZE} > 0")
        val args = ArrayList<String>()
        if (mimeTypes.isNotEmpty()) {
            // Adds one placeholder per type and passes the values as arguments: two types give
            // MIME_TYPE IN (?,?), with both strings in args.
            selection.append(" AND ${MediaStore.Images.Media.MIME_TYPE} IN (")
                .append(mimeTypes.joinToString(",") { "?" }).append(")")
            args.addAll(mimeTypes)
        }
        if (bucketId != null) {
            selection.append(" AND ${MediaStore.Images.Media.BUCKET_ID} = ?")
            args.add(bucketId)
        }
        val rows = ArrayList<Row>()
        // A null cursor skips the block and yields an empty list. use closes the cursor even if
        // reading throws.
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection.toString(),
            args.toTypedArray(), "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
        )?.use { c ->
            val id = c.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val mime = c.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)
            val data = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val size = c.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
            val bucket = c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
            val bucketName = c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            while (c.moveToNext()) {
                // Rows without a file path are skipped, since the Item and the album's folder are
                // built from it.
                val path = c.getString(data) ?: continue
                rows.add(
                    Row(
                        Item(c.getLong(id), c.getString(mime), path, c.getLong(size)),
                        c.getString(bucket) ?: "", c.getString(bucketName) ?: ""
                    )
                )
            }
        }
        return rows
    }

    /** "All pictures" first, then one album per bucket, in the order of their newest picture. */
    fun loadAlbums(context: Context): List<Album> {
        // Runs one query over all buckets; the albums are built from its rows in memory.
        val rows = query(context, null)
        val albums = ArrayList<Album>()
        // The all-pictures album has an empty folder path and the newest picture as its cover,
        // which is null when there are no rows. Its count is the total row count.
        albums.add(
            Album(
                Album.ALBUM_ID_ALL, context.getString(R.string.matisse_album_name_all), "",
                rows.firstOrNull()?.item?.path, rows.size.toLong()
            )
        )
        // groupBy keeps the order in which each key first appears, and the rows are newest first.
        // So each bucket's first row is its newest picture, and buckets come in the order of their
        // newest picture. Rows with no bucket id share the empty key.
        rows.groupBy { it.bucketId }.forEach { (bucketId, bucketRows) ->
            val first = bucketRows.first()
            albums.add(
                Album(
                    bucketId, first.bucketName, File(first.item.path).parent ?: "",
                    first.item.path, bucketRows.size.toLong()
                )
            )
        }
        return albums
    }

    fun loadItems(context: Context, album: Album): List<Item> {
        // The all-pictures album queries without a bucket clause; any other album passes its id as
        // the bucket filter.
        return query(context, if (album.isAll) null else album.id).map { it.item }
    }
}
