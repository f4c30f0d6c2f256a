package com.fenlevo.storage

// We need a way to indicate whether to use photo or video camera:
internal enum class CameraType {
  /**
   * Chooses the capture option in the picker and the matching request codes.
   */
  PHOTO, VIDEO
}
