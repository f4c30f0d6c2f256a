@file:JvmName("MediaFilesKt")

package app.ui.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Matched as substrings of each MIME type, so "image/jpeg" matches through "jpeg".
 */
private val imageExtensions = listOf("jpg", "jpeg", "png", "gif")

/**
 * Also substring-matched, so "video/mp4" matches through "mp4".
 */
private val audioVideoExtensions = listOf("mp3", "mp4", "mov")

/**
 * 미디어 파일을 첨부하기 위한 유틸 메소드들 종합 정리
 */

// 파일 공유를 위한 FileProvider Authority 획득

fun getAuthority(context: Context): String = context.getString(
    context.resources.getIdentifier(
        "primary_file_provider_authority", "string", context.packageName
    )
)

// 이미지, 오디오 비디오 등 미디어 URI 공유를 위한 FileProvider 유틸 Method

fun getUriForFile(context: Context, authorityName: String?, file: File): Uri {
    // A null authority falls back to the string resource looked up by name in this package.
    return FileProvider.getUriForFile(
        context, authorityName ?: getAuthority(context), file
    )
}

// MIME TYPE 중 이미지 형식이 포함되어 있는지 검증

fun isImageType(types: List<String>) =
    types.any { type: String ->
        imageExtensions.any { type.contains(it) }
    }

//  MIME TYPE 중 오디오, 비디오 형식이 포함되어 있는지 검증

fun isAudioOrVideoType(types: List<String>) =
    types.any { type: String ->
        audioVideoExtensions.any { type.contains(it) }
    }
