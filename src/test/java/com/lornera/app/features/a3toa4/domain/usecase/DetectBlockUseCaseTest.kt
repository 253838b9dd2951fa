/*
 * Builds a half-red, half-blue A3 picture before each test and registers it in an
 * InMemoryImageRepository. It then runs DetectBlockUseCase with an ImageRecognizer object written
 * in the test and reads the image back to check its detection status and blocks. The success path
 * goes on to cut the blocks with SplitImageServiceImpl and renders the first onto an A4 page with
 * A4RenderServiceImpl. The failure path checks what the image keeps when recognition fails.
 */
package com.lornera.app.features.a3toa4.domain.usecase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import app.image.repository.InMemoryImageRepository
import app.pageprocess.ImageRecognizer
import app.scan.model.A3Image
import app.scan.model.A4RenderConfig
import app.scan.model.DetectBlockResult
import app.scan.model.Padding
import com.lornera.app.features.a3toa4.data.service.A4RenderServiceImpl
import com.lornera.app.features.a3toa4.data.service.SplitImageServiceImpl
import com.lornera.app.features.a3toa4.domain.entity.DetectBlockStatus
import com.lornera.app.features.a3toa4.domain.value.Direction
import com.taldetia.core.common.error.NetworkConnectError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * An A3 page through the a3ToA4Module's chain: block detection fills the page's blocks in the
 * image repository, the blocks are cut out and each is rendered onto an A4 page with margins.
 * The column detection (a backend call) is replaced by a recognizer that finds the two halves.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetectBlockUseCaseTest {
    /**
     * Reads cacheDir from the current Robolectric application on every access.
     */
    private val dir get() = RuntimeEnvironment.getApplication().cacheDir
    private lateinit var a3File: File

    @Before fun a3Page() {
        // 840 × 594 keeps A3's 297 : 210 ratio in landscape, about 1.414; red for x below 420 and
        // blue from 420 on make each half a single colour, which PNG stores exactly.
        val a3 = Bitmap.createBitmap(840, 594, Bitmap.Config.ARGB_8888)
        for (x in 0 until 840) for (y in 0 until 594) a3.setPixel(x, y, if (x < 420) Color.RED else Color.BLUE)
        a3File = File(dir, "a3.png").apply { outputStream().use { a3.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /**
     * The one file serves for every path argument the factory takes.
     */
    private fun image() = A3Image.createFromPath(a3File.path, a3File.path, 0, null, null, a3File.path)

    @Test fun a3PageDetectedSplitAndRenderedOntoA4Pages() = runBlocking {
        val repo = InMemoryImageRepository()
        val image = image().also { repo.uploadImage(it) }
        val halves = object : ImageRecognizer {
            // Returns the same two normalized rectangles, the left and the right half as fractions
            // of the page, whatever picture it is given.
            override suspend fun recognize(srcImage: String) = Result.success(
                DetectBlockResult(0, srcImage, listOf(RectF(0f, 0f, 0.5f, 1f), RectF(0.5f, 0f, 1f, 1f)))
            )
        }

        // detectImages starts its work in runBlocking's scope, and awaitAll waits for it, so the
        // repository reads below see the finished result.
        DetectBlockUseCase(repo, halves).apply { detectImages(this@runBlocking, listOf(image.id)) }.awaitAll()
        val detected = repo.getImageById(image.id).getOrThrow()
        assertEquals(DetectBlockStatus.COMPLETED, detected.detectBlockStatus)
        assertEquals(2, detected.selectedBlocks.size)

        // The blocks are cut from enhancedImage by their normalized rectangles, and the result
        // holds the paths of the cut pictures; parts[0] is the 420 × 594 left half.
        val parts = SplitImageServiceImpl()
            .recognizeBlocks(detected.enhancedImage!!, detected.selectedBlocks.map { it.normalizedRectF })
            .getOrThrow()
        val out = File(dir, "a4.jpg")
        // The 420 × 594 half is already portrait, and with Direction.Auto it lands on an upright
        // page, which the height-to-width check of about 1.414 (± 0.01) confirms.
        A4RenderServiceImpl().save(out.path, parts[0], A4RenderConfig(Direction.Auto, Padding.MEDIUM)).getOrThrow()

        val page = BitmapFactory.decodeFile(out.path)
        // an upright A4 page (297 : 210) with a white margin round the left half of the A3 page
        assertEquals(297f / 210f, page.height.toFloat() / page.width, 0.01f)
        // The pixel at (5, 5) lies in the margin, so its red and blue are both near 255, whereas
        // the centre lies in the red half.
        assertEquals(true, Color.red(page.getPixel(5, 5)) > 240 && Color.blue(page.getPixel(5, 5)) > 240)
        val mid = page.getPixel(page.width / 2, page.height / 2)
        assertTrue(Color.red(mid) > 200 && Color.blue(mid) < 60)
    }

    @Test fun failedDetectionFallsBackToTheOriginalPicture() = runBlocking {
        val repo = InMemoryImageRepository()
        val image = image().also { repo.uploadImage(it) }
        val offline = object : ImageRecognizer {
            // Every call fails with NetworkConnectError, so detection cannot produce any blocks.
            override suspend fun recognize(srcImage: String): Result<DetectBlockResult> = Result.failure(NetworkConnectError())
        }

        DetectBlockUseCase(repo, offline).apply { detectImages(this@runBlocking, listOf(image.id)) }.awaitAll()
        val failed = repo.getImageById(image.id).getOrThrow()
        assertEquals(DetectBlockStatus.FAILED, failed.detectBlockStatus)
        // On failure the enhanced picture falls back to the original A3 file, no blocks are
        // selected, and the image records that the failure was a network error.
        assertEquals(a3File.path, failed.enhancedImage)
        assertTrue(failed.selectedBlocks.isEmpty())
        assertTrue(failed.isNetworkConnectError)
    }
}
