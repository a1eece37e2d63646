// Stand-in for the Baidu face api SDK (not served here): request parameters for the vendor's verify service.
package com.baidu.idl.face.api.model

class DynamicParams
