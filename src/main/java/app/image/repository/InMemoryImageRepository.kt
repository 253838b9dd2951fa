/*
 * Keeps images in memory as one list snapshot inside a MutableStateFlow, so observeImages emits
 * the whole list after each change. Each write copies the current list, changes the copy and swaps
 * it in, so a list already handed to a reader is left as it was. Writes match images by id: a
 * match is replaced in place, keeping its position, and anything else is appended.
 */
package app.image.repository

import app.repo.ImageRepository
import app.scan.model.A3Image
import app.scan.model.A3ImageId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 内存图片仓库
 */
class InMemoryImageRepository: ImageRepository {
    /**
     * 图片列表
     */
    private val imagesFlow = MutableStateFlow<List<A3Image>>(emptyList())

    /**
     * 将一张图片插入内存仓库，已存在相同 Id 的图片则替换。
     */
    override suspend fun uploadImage(image: A3Image): Result<A3ImageId> {
        // Retries until compareAndSet succeeds, so a write that lands between the read and the
        // swap is kept and the copy is rebuilt from the newer list.
        while (true) {
            val current = imagesFlow.value
            val updated = current.toMutableList().apply {
                val index = indexOfFirst { it.id == image.id }
                if (index != -1) this[index] = image else add(image)
            }
            if (imagesFlow.compareAndSet(current, updated)) {
                return Result.success(image.id)
            }
        }
    }

    /**
     * 提供实时变更流。
     */
    override suspend fun observeImages(): Flow<List<A3Image>> = imagesFlow.asStateFlow()

    /**
     * 返回内存中的全部图片（不按 ids 过滤）。
     */
    override suspend fun getImagesByIds(ids: List<A3ImageId>): Result<List<A3Image>> =
        Result.success(imagesFlow.value)

    /**
     * 清空内存中的全部图片。
     */
    override fun clear() {
        imagesFlow.value = emptyList()
    }

    /**
     * 根据 Id 查询单张图片。
     */
    override suspend fun getImageById(id: A3ImageId): Result<A3Image> = runCatching {
        // first throws when no id matches, and runCatching returns that as a failure Result.
        imagesFlow.value.first { it.id == id }
    }

    /**
     * 返回内存中的全部图片。
     */
    override suspend fun getAllImages(): Result<List<A3Image>> =
        Result.success(imagesFlow.value)

    /**
     * 从内存缓存中移除指定图片。
     */
    override suspend fun deleteImage(id: A3ImageId): Result<Unit> {
        imagesFlow.update { list ->
            list.toMutableList().apply {
                val index = indexOfFirst { it.id == id }
                // A missing id still returns success.
                if (index != -1) removeAt(index)
            }
        }
        return Result.success(Unit)
    }

    /**
     * 向仓库写入图片列表。
     */
    override suspend fun insertImages(images: List<A3Image>): Result<List<A3ImageId>> {
        imagesFlow.update { list ->
            val current = list.toMutableList()
            for (image in images) {
                // Example: current [a, b] with images [b', c] gives [a, b', c]. If the input
                // repeats an id, the later entry replaces the earlier one.
                val idx = current.indexOfFirst { it.id == image.id }
                if (idx != -1) current[idx] = image else current.add(image)
            }
            current
        }
        // Ids come back in input order, duplicates included.
        return Result.success(images.map { it.id })
    }
}
