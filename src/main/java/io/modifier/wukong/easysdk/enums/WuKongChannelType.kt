package io.modifier.wukong.easysdk.enums

/**
 * Channel types of the WuKong server, by their wire value.
 */
enum class WuKongChannelType(val value: Int) {
    PERSON(1),
    GROUP(2),
    CUSTOMER_SERVICE(3),
    COMMUNITY(4),
    COMMUNITY_TOPIC(5),
    INFO(6),
    LIVE(9),
    VISITORS(10),
    AGENT(11),
    AGENT_GROUP(12);

    companion object {
        /**
         * Returns null for a value the server does not define.
         */
        fun fromValue(value: Int): WuKongChannelType? {
            return entries.find { it.value == value }
        }
    }
}
