package com.dorrenex.chat.copy.file.format

import android.webkit.MimeTypeMap
import com.dorrenex.chat.copy.file.FileApiUtil
import com.dorrenex.chat.copy.file.filePathEncode
import java.io.File
import java.net.URLConnection
import java.util.Locale
import kotlin.jvm.JvmStatic

object FileFormatUtils {
    /**
     * 获取文件对应的类型
     */
    @JvmStatic
    fun getMimeTypeWithPath(path: String): String {
        // getFileExtensionFromUrl accepts only a limited character set in the last path segment
        // and strips any query or fragment, so the name is encoded first: "my file.pdf" becomes
        // "my%20file.pdf" and yields "pdf".
        val fileExtension: String? = MimeTypeMap.getFileExtensionFromUrl(path.filePathEncode())
        // The extension keeps its case here, and is passed on without a leading dot.
        val ext = fileExtension ?: FileApiUtil.getFileTypeNotDot(path)
        return getMimeTypeWithExt(ext)
    }

    /**
     * 获取文件对应的类型
     */
    @JvmStatic
    fun getMimeTypeWithExt(extension: String): String {
        // The platform table is tried first; a null or empty answer falls through to the local
        // table.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (!mime.isNullOrEmpty()) {
            return mime
        }
        // Keys in MIME_MapTable carry a leading dot, so "pdf" is compared as ".pdf"; the match is
        // case-sensitive, so "JPEG" hits only because ".JPEG" is listed on its own.
        val compareExt = ".$extension"
        // Linear scan in declaration order, so the first matching pair wins: for ".xml", listed
        // twice, "text/xml" is returned.
        MIME_MapTable.forEach { (fileExt, mimeType) ->
            if (fileExt == compareExt) {
                // forEach is inline, so this return leaves getMimeTypeWithExt itself, not just the
                // lambda.
                return mimeType
            }
        }
        // No table matched; callers get the same wildcard as getMimeTypeWithURLConnection's
        // fallback.
        return "*/*"
    }

    /**
     * Decides by extension alone, after lower-casing, so "PHOTO.JPG" gives "jpg" and passes.
     */
    @JvmStatic
    fun imageSupportWithPath(path: String): Boolean {
        val typeArray = arrayOf("png", "jpg", "jpeg", "gif", "webp")
        val fileExtension = getFileTypeByUrl(path)
        return typeArray.contains(fileExtension)
    }

    @JvmStatic
    fun imageSupportWithMimeType(mimeType: String): Boolean {
        // Exact, case-sensitive comparison: "image/png" passes, but "IMAGE/PNG" or a value with
        // parameters such as "image/png; q=1" does not.
        val typeArray = arrayOf("image/png", "image/jpg", "image/jpeg", "image/gif", "image/webp")
        return typeArray.contains(mimeType)
    }

    @JvmStatic
    fun imageSupportCompressWithPath(path: String): Boolean {
        // Suffix test on the raw path, ignoring case, with no dot or extension parsing: "a.PNG"
        // passes, while gif and webp paths, accepted by imageSupportWithPath, fail here.
        return path.endsWith("png", true) ||
            path.endsWith("jpg", true) ||
            path.endsWith("jpeg", true)
    }

    @JvmStatic
    fun videoSupportWithPath(path: String): Boolean {
        // Four lower-case video extensions; "clip.MOV" gives "mov" and passes.
        val typeArray = arrayOf("mp4", "avi", "3gp", "mov")
        val fileExtension = getFileTypeByUrl(path)
        return typeArray.contains(fileExtension)
    }

    @JvmStatic
    fun videoSupportWithMimeType(mimeType: String): Boolean {
        // Accepts both "video/avi" and "video/x-msvideo", and also "video/mpeg", while a ".mpeg"
        // path fails videoSupportWithPath since "mpeg" is not in its list.
        val typeArray = arrayOf("video/mp4", "video/avi", "video/x-msvideo", "video/3gp", "video/quicktime", "video/mpeg")
        return typeArray.contains(mimeType)
    }

    fun previewSupport(url: String): Boolean {
        // The lower-cased extension must appear in PREVIEW_FORMATS; the first call builds that
        // array.
        return PREVIEW_FORMATS.contains(getFileTypeByUrl(url))
    }

    fun onlyOfficeSupport(url: String): Boolean {
        // Same lookup as previewSupport, against the ONLY_OFFICE_SUPPORT list instead.
        return ONLY_OFFICE_SUPPORT.contains(getFileTypeByUrl(url))
    }

    /**
     * Shared by the path-based checks: the same encode-then-parse step as getMimeTypeWithPath,
     * then lower-cased with the default locale so comparisons against the lower-case lists ignore
     * case.
     */
    private fun getFileTypeByUrl(url: String): String {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url.filePathEncode())
        return (fileExtension ?: FileApiUtil.getFileTypeNotDot(url)).lowercase(Locale.getDefault())
    }

    /**
     * Every entry is lower-case, because getFileTypeByUrl lower-cases before contains() compares;
     * the array is built once, on first access.
     */
    private val PREVIEW_FORMATS: Array<String> by lazy {
        // markdown shell etc.
        // java php kt js css etc.
        // doc csv ppt etc.
        // xmind svg pdf
        // mp3 wav
        arrayOf(
            "txt", "md", "sh", "bat",
            "java", "php", "kt", "js", "css", "py", "go", "c", "cpp", "h", "xml", "html", "htm", "asp",
            "json", "properties", "log", "sql", "m", "bas", "cmd", "gradle", "pro", "class",
            "doc", "docx", "xls", "xlsx", "xlsm", "csv", "ppt", "pptx",
            "pdf", "xmind", "svg",
            "mp3", "wav"
        )
    }

    private val ONLY_OFFICE_SUPPORT: Array<String> by lazy {
        // Lower-case extensions; blank lines split code and text, word-processing, spreadsheet,
        // presentation and other document groups, and contains() is a linear scan, so neither
        // order nor the repeated "docxf" changes any result.
        arrayOf(
            "go", "java", "kt", "sh",
            "cpp", "h", "c", "sql", "md",

            "doc", "docm", "docxf", "dot", "dotm", "dotx", "epub", "fb2", "fodt", "htm", "html", "mht", "mhtml", "odt",
            "ott", "rtf", "stw", "sxw", "txt", "wps", "wpt", "xml", "docx",

            "csv", "et", "ett", "fods", "ods", "ots", "sxc", "xls", "xlsc", "xlsm", "xlsx", "xlt", "xltm", "xltx",

            "dps", "fodp", "odp", "otp", "pot", "potm", "potx", "pps", "ppsm", "ppsx", "pptm", "ppt", "sxi",

            "pdf", "pptx", "djvu", "docxf", "oform", "oxps", "xps",
        )
    }

    /**
     * 获取文件类型
     */
    fun getMimeTypeWithURLConnection(file: File): String {
        // Looks the type up by file name only, so the file's contents and even whether it exists
        // are never consulted.
        val fileNameMap = URLConnection.getFileNameMap()
        val fileName = file.name
        val contentType: String? = fileNameMap.getContentTypeFor(fileName)
        return contentType ?: "*/*"
    }

    /**
     * Fallback list of dot-prefixed extension and MIME type pairs, kept as an array of Pairs
     * rather than a map and scanned in order by getMimeTypeWithExt. Keys are case-sensitive, and
     * where one repeats, such as ".xml", only its first entry can ever be returned.
     */
    private val MIME_MapTable = arrayOf(
        // {后缀名，MIME类型}
        ".c" to "text/plain",
        ".conf" to "text/plain",
        ".cpp" to "text/plain",
        ".h" to "text/plain",
        ".htm" to "text/html",
        ".html" to "text/html",
        ".java" to "text/plain",
        ".log" to "text/plain",
        ".prop" to "text/plain",
        ".rc" to "text/plain",
        ".sh" to "text/plain",
        ".txt" to "text/plain",
        ".xml" to "text/xml",
        ".xml" to "text/plain",
        ".323" to "text/h323",
        ".bas" to "text/plain",
        ".css" to "text/css",
        ".etx" to "text/x-setext",
        ".htc" to "text/x-component",
        ".htt" to "text/webviewhtml",
        ".rtx" to "text/richtext",
        ".sct" to "text/scriptlet",
        ".stm" to "text/html",
        ".tsv" to "text/tab-separated-values",
        ".uls" to "text/iuls",
        ".vcf" to "text/x-vcard",
        // 图象
        ".bmp" to "image/bmp",
        ".gif" to "image/gif",
        ".jpeg" to "image/jpeg",
        ".JPEG" to "image/jpeg",
        ".jpg" to "image/jpeg",
        ".png" to "image/png",
        ".svg" to "image/svg+xml",
        ".cmx" to "image/x-cmx",
        ".cod" to "image/cis-cod",
        ".ico" to "image/x-icon",
        ".ief" to "image/ief",
        ".jfif" to "image/pipeg",
        ".jpe" to "image/jpeg",
        ".pbm" to "image/x-portable-bitmap",
        ".pgm" to "image/x-portable-graymap",
        ".pnm" to "image/x-portable-anymap",
        ".ppm" to "image/x-portable-pixmap",
        ".ras" to "image/x-cmu-raster",
        ".rgb" to "image/x-rgb",
        ".xbm" to "image/x-xbitmap",
        ".tif" to "image/tiff",
        ".tiff" to "image/tiff",
        ".xpm" to "image/x-xpixmap",
        ".xwd" to "image/x-xwindowdump",
        // 音频、视频
        ".3gp" to "video/3gpp",
        ".asf" to "video/x-ms-asf",
        ".avi" to "video/x-msvideo",
        ".m4u" to "video/vnd.mpegurl",
        ".m4v" to "video/x-m4v",
        ".mov" to "video/quicktime",
        ".mp4" to "video/mp4",
        ".mpe" to "video/mpeg",
        ".mpeg" to "video/mpeg",
        ".mpg" to "video/mpeg",
        ".mpg4" to "video/mp4",
        ".asr" to "video/x-ms-asf",
        ".asx" to "video/x-ms-asf",
        ".lsf" to "video/x-la-asf",
        ".lsx" to "video/x-la-asf",
        ".movie" to "video/x-sgi-movie",
        ".mpa" to "video/mpeg",
        ".mpv2" to "video/mpeg",
        ".qt" to "video/quicktime",
        ".m3u" to "audio/x-mpegurl",
        ".m4a" to "audio/mp4a-latm",
        ".m4b" to "audio/mp4a-latm",
        ".m4p" to "audio/mp4a-latm",
        ".mp2" to "audio/x-mpeg",
        ".mp3" to "audio/x-mpeg",
        ".mpga" to "audio/mpeg",
        ".ogg" to "audio/ogg",
        ".wmv" to "audio/x-ms-wmv",
        ".rmvb" to "audio/x-pn-realaudio",
        ".wma" to "audio/x-ms-wma",
        ".wav" to "audio/x-wav",
        ".aif" to "audio/x-aiff",
        ".aifc" to "audio/x-aiff",
        ".aiff" to "audio/x-aiff",
        ".au" to "audio/basic",
        ".mid" to "audio/mid",
        ".ra" to "audio/x-pn-realaudio",
        ".ram" to "audio/x-pn-realaudio",
        ".rmi" to "audio/mid",
        ".snd" to "audio/basic",
        // 其他
        ".apk" to "application/vnd.android.package-archive",
        ".doc" to "application/msword",
        ".docx" to "application/msword",
        ".xls" to "application/vnd.ms-excel",
        //Excel
        ".xlsx" to "application/vnd.ms-excel",
        ".pdf" to "application/pdf",
        ".pps" to "application/vnd.ms-powerpoint",
        //PowerPoint
        ".ppt" to "application/vnd.ms-powerpoint",
        ".pptx" to "application/vnd.ms-powerpoint",
        ".wps" to "application/vnd.ms-works",
        ".bin" to "application/octet-stream",
        ".class" to "application/octet-stream",
        ".js" to "application/x-javascript",
        ".exe" to "application/octet-stream",
        ".gtar" to "application/x-gtar",
        ".gz" to "application/x-gzip",
        ".tar" to "application/x-tar",
        ".tgz" to "application/x-compressed",
        ".z" to "application/x-compress",
        ".zip" to "application/zip",
        ".jar" to "application/java-archive",
        ".mpc" to "application/vnd.mpohun.certificate",
        ".msg" to "application/vnd.ms-outlook",
        ".rar" to "application/x-rar-compressed",
        ".rtf" to "application/rtf",
        ".acx" to "application/internet-property-stream",
        ".ai" to "application/postscript",
        ".axs" to "application/olescript",
        ".bcpio" to "application/x-bcpio",
        ".cat" to "application/vnd.ms-pkiseccat",
        ".cdf" to "application/x-cdf",
        ".cer" to "application/x-x509-ca-cert",
        ".clp" to "application/x-msclip",
        ".cpio" to "application/x-cpio",
        ".crd" to "application/x-mscardfile",
        ".crl" to "application/pkix-crl",
        ".crt" to "application/x-x509-ca-cert",
        ".csh" to "application/x-csh",
        ".dcr" to "application/x-director",
        ".der" to "application/x-x509-ca-cert",
        ".dir" to "application/x-director",
        ".dll" to "application/x-msdownload",
        ".dms" to "application/octet-stream",
        ".dot" to "application/msword",
        ".dvi" to "application/x-dvi",
        ".dxr" to "application/x-director",
        ".eps" to "application/postscript",
        ".evy" to "application/envoy",
        ".fif" to "application/fractals",
        ".hdf" to "application/x-hdf",
        ".hlp" to "application/winhlp",
        ".hqx" to "application/mac-binhex40",
        ".hta" to "application/hta",
        ".iii" to "application/x-iphone",
        ".ins" to "application/x-internet-signup",
        ".isp" to "application/x-internet-signup",
        ".latex" to "application/x-latex",
        ".lha" to "application/octet-stream",
        ".lzh" to "application/octet-stream",
        ".m13" to "application/x-msmediaview",
        ".m14" to "application/x-msmediaview",
        ".man" to "application/x-troff-man",
        ".mdb" to "application/x-msaccess",
        ".me" to "application/x-troff-me",
        ".mny" to "application/x-msmoney",
        ".mpp" to "application/vnd.ms-project",
        ".ms" to "application/x-troff-ms",
        ".mvb" to "application/x-msmediaview",
        ".oda" to "application/oda",
        ".p10" to "application/pkcs10",
        ".p12" to "application/x-pkcs12",
        ".p7b" to "application/x-pkcs7-certificates",
        ".p7c" to "application/x-pkcs7-mime",
        ".p7m" to "application/x-pkcs7-mime",
        ".p7r" to "application/x-pkcs7-certreqresp",
        ".p7s" to "application/x-pkcs7-signature",
        ".pfx" to "application/x-pkcs12",
        ".pko" to "application/ynd.ms-pkipko",
        ".pma" to "application/x-perfmon",
        ".pmc" to "application/x-perfmon",
        ".pml" to "application/x-perfmon",
        ".pmr" to "application/x-perfmon",
        ".pmw" to "application/x-perfmon",
        ".pot" to "application/vnd.ms-powerpoint",
        ".prf" to "application/pics-rules",
        ".ps" to "application/postscript",
        ".pub" to "application/x-mspublisher",
        ".roff" to "application/x-troff",
        ".scd" to "application/x-msschedule",
        ".setpay" to "application/set-payment-initiation",
        ".setreg" to "application/set-registration-initiation",
        ".shar" to "application/x-shar",
        ".sit" to "application/x-stuffit",
        ".spc" to "application/x-pkcs7-certificates",
        ".spl" to "application/futuresplash",
        ".src" to "application/x-wais-source",
        ".sst" to "application/vnd.ms-pkicertstore",
        ".stl" to "application/vnd.ms-pkistl",
        ".sv4cpio" to "application/x-sv4cpio",
        ".sv4crc" to "application/x-sv4crc",
        ".swf" to "application/x-shockwave-flash",
        ".t" to "application/x-troff",
        ".tcl" to "application/x-tcl",
        ".tex" to "application/x-tex",
        ".texi" to "application/x-texinfo",
        ".texinfo" to "application/x-texinfo",
        ".tr" to "application/x-troff",
        ".trm" to "application/x-msterminal",
        ".ustar" to "application/x-ustar",
        ".wcm" to "application/vnd.ms-works",
        ".wdb" to "application/vnd.ms-works",
        ".wks" to "application/vnd.ms-works",
        ".wmf" to "application/x-msmetafile",
        ".wri" to "application/x-mswrite",
        ".xla" to "application/vnd.ms-excel",
        ".xlc" to "application/vnd.ms-excel",
        ".xlm" to "application/vnd.ms-excel",
        ".xlt" to "application/vnd.ms-excel",
        ".xlw" to "application/vnd.ms-excel",
        ".wrl" to "x-world/x-vrml",
        ".wrz" to "x-world/x-vrml",
        ".xaf" to "x-world/x-vrml",
        ".xof" to "x-world/x-vrml",
        ".flr" to "x-world/x-vrml",
        ".vrml" to "x-world/x-vrml",
        ".mht" to "message/rfc822",
        ".mhtml" to "message/rfc822",
        ".nws" to "message/rfc822",
    )
}
