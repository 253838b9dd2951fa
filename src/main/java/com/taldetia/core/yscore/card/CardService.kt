package com.taldetia.core.yscore.card

/**
 * Failures come back as Result. cropAndSave takes the destination path first, then the source.
 */
interface CardService {
    /** [imagePath]에서 카드 영역을 검출하여 결과 반환 */
    fun detectCards(imagePath: String): Result<CardDetectResult>

    /**
     * [srcPath] 이미지를 잘라 [savePath] 경로에 저장
     */
    fun cropAndSave(savePath: String, srcPath: String): Result<Unit>
}
