/*
 * Names three image encodings as constants: JPEG, PNG and WEBP.
 */
package io.modifier.core.ui.utils.file

@Suppress("unused")
enum class ImageFormat {
    JPEG,
    
    PNG,
    
    WEBP;
}
