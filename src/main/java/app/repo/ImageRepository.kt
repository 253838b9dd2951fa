/*
 * Declares storage for A3Image records keyed by A3ImageId. It offers single and bulk lookup,
 * insertion, upload and deletion, each suspending and returning a Result, plus a Flow of the image
 * list and a clear.
 */
package app.repo

import app.scan.model.A3Image
import app.scan.model.A3ImageId
import kotlinx.coroutines.flow.Flow

interface ImageRepository {
    fun clear()
    suspend fun uploadImage(image: A3Image): Result<A3ImageId>
    suspend fun observeImages(): Flow<List<A3Image>>
    suspend fun getAllImages(): Result<List<A3Image>>
    suspend fun getImagesByIds(ids: List<A3ImageId>): Result<List<A3Image>>
    suspend fun getImageById(id: A3ImageId): Result<A3Image>
    suspend fun insertImages(images: List<A3Image>): Result<List<A3ImageId>>
    suspend fun deleteImage(id: A3ImageId): Result<Unit>
}
