/*
 * Defines the serializable message types for connecting, sending, receiving, acknowledging and
 * disconnecting, grouped as nested classes. WuKongJsonRpc, Conn and Send hold no state and act
 * only as namespaces for related request and result pairs. With kotlinx.serialization, a property
 * without a default must be present when decoding, or decoding throws. Properties defaulting to
 * null may be absent. Each type overrides toString to pick which fields are printed.
 */
package io.modifier.wukong.easysdk.model

import io.modifier.wukong.easysdk.enums.WuKongChannelType
import kotlinx.serialization.Serializable

class WuKongJsonRpc {

    /**
     * A delivered message: the identifiers, channel, sender and payload string are required, while
     * header, settings, key, expiry and stream fields may be absent.
     */
    @Serializable
    data class Recv(
        val messageId: String,
        val messageSeq: Int,
        val timestamp: Long,
        val channelId: String,
        val channelType: Int,
        val fromUid: String,
        val payload: String,
        val header: Header? = null,
        val setting: SettingFlags? = null,
        val msgKey: String? = null,
        val expire: Int? = null,
        val clientMsgNo: String? = null,
        val streamNo: String? = null,
    ) {
        override fun toString(): String {
            return "Recv(messageId='$messageId', messageSeq=$messageSeq, timestamp=$timestamp channelId='$channelId', channelType=$channelType, fromUid='$fromUid', payload=$payload, header=$header, setting=$setting, msgKey=$msgKey, expire=$expire, clientMsgNo=$clientMsgNo, streamNo=$streamNo)"
        }
    }

    /**
     * Acknowledges a received message by the same messageId and messageSeq pair that Recv carries;
     * internal, so only this module builds it.
     */
    @Serializable
    internal data class RecvAckReq(
        val messageId: String,
        val messageSeq: Int,
        val header: Header? = null,
    ) {
        /**
         * Prints only the two identifiers and leaves header out.
         */
        override fun toString(): String {
            return "RecvAckReq(messageId='$messageId', messageSeq=$messageSeq)"
        }
    }

    class Conn {
        /**
         * version falls back to 4 when the caller passes none, while clientTimestamp has no
         * default and must always be supplied.
         */
        @Serializable
        internal data class ConnectReq(
            val uid: String,
            val token: String,
            val header: Header? = null,
            val version: Int = 4,
            val clientKey: String? = null,
            val deviceId: String? = null,
            val deviceFlag: Int? = null,
            val clientTimestamp: Long,
        ) {
            override fun toString(): String {
                return "ConnectReq(uid='$uid', token='$token', header=$header, version=$version, clientKey='$clientKey', deviceId='$deviceId', deviceFlag=$deviceFlag, clientTimestamp=$clientTimestamp)"
            }
        }

        /**
         * timeDiff and reasonCode are required when decoding; the key, salt, header, server
         * version and node id may be missing.
         */
        @Serializable
        data class ConnectResult(
            val timeDiff: Long,
            val reasonCode: Int,
            val serverKey: String? = null,
            val salt: String? = null,
            val header: Header? = null,
            val serverVersion: Int? = null,
            val nodeId: Int? = null,
        ) {
            /**
             * Leaves salt and header out of the printed form.
             */
            override fun toString(): String {
                return "ConnectResult(serverKey='$serverKey', timeDiff=$timeDiff, reasonCode=$reasonCode, serverVersion=$serverVersion, nodeId=$nodeId)"
            }
        }
    }

    @Serializable
    data class Disconnect(
        val reasonCode: Int,
        val reason: String? = null,
        val header: Header? = null,
    ) {
        /**
         * Prints only reasonCode, so reason and header do not appear.
         */
        override fun toString(): String {
            return "DisconnectReq(reasonCode=$reasonCode)"
        }
    }

    class Send {
        /**
         * A request that gives no channelType targets WuKongChannelType.PERSON.
         */
        @Serializable
        internal data class SendReq(
            val clientMsgNo: String,
            val channelId: String,
            val channelType: Int = WuKongChannelType.PERSON.value,
            val payload: String,
            val header: Header? = null,
            val setting: SettingFlags? = null,
            val msgKey: String? = null,
            val expire: Int? = null,
            val streamNo: String? = null,
            val topic: String? = null,
        ) {
            /**
             * Every field except header is printed.
             */
            override fun toString(): String {
                return "SendReq(clientMsgNo='$clientMsgNo', channelId='$channelId', channelType=$channelType, payload=$payload, setting=$setting, msgKey=$msgKey, expire=$expire, streamNo=$streamNo, topic=$topic)"
            }
        }

        @Serializable
        data class SendResult(
            val messageId: String,
            val messageSeq: Int,
            val reasonCode: Int,
            val header: Header? = null,
        ) {
            override fun toString(): String {
                return "SendResult(messageId='$messageId', messageSeq=$messageSeq, reasonCode=$reasonCode, header=$header)"
            }
        }
    }
}
