/*
 * Holds the option lists the app offers for home tabs, task kinds, invitations, wanted relations,
 * reports, body type, first-date style, traits and education. Each entry pairs a Chinese display
 * label with the numeric value of a matching protobuf enum. Callers show the label and send or
 * store the number, so reading a stored value back means finding the entry whose number matches
 * it. Fixed lists are single arrays built once with the object, and the three gender-dependent
 * lists are functions that build a new array on every call.
 */
package com.dorrenex.chat.shared

import com.dorrenex.chat.shared.beans.config.InviteTypeBean
import com.dorrenex.chat.shared.beans.config.NameIndexBean
import io.modifier.kmp.chat.pb.PbBodyType
import io.modifier.kmp.chat.pb.PbEducation
import io.modifier.kmp.chat.pb.PbFirstDateType
import io.modifier.kmp.chat.pb.PbHomeListType
import io.modifier.kmp.chat.pb.PbInviteType
import io.modifier.kmp.chat.pb.PbReportType
import io.modifier.kmp.chat.pb.PbTaskType
import io.modifier.kmp.chat.pb.PbTraitsType
import io.modifier.kmp.chat.pb.PbWantType

object IndexConst {
    /**
     * A shared array: every reader gets this same instance, so the order written here is the order
     * every caller iterates.
     */
    val homeListTypes = arrayOf(
        NameIndexBean("活跃", PbHomeListType.homeActive.value),
        NameIndexBean("附近", PbHomeListType.homeNearBy.value),
        NameIndexBean("最新", PbHomeListType.homeNewest.value)
    )

    val taskTypes = arrayOf(
        NameIndexBean("文字任务", PbTaskType.taskText.value),
        NameIndexBean("图片任务", PbTaskType.taskImage.value),
        NameIndexBean("语音任务", PbTaskType.taskAudio.value),
        NameIndexBean("视频任务", PbTaskType.taskVideo.value)
    )

    /**
     * Uses InviteTypeBean rather than NameIndexBean, though it is built from the same label and
     * value pair.
     */
    val inviteTypes = arrayOf(
        InviteTypeBean("吃美食", PbInviteType.eatFood.value),
        InviteTypeBean("泡吧", PbInviteType.goBar.value),
        InviteTypeBean("逛景点", PbInviteType.visitScenic.value)
    )

    val seekRelationTypes = arrayOf(
        NameIndexBean("同城约会", PbWantType.localDating.value),
        NameIndexBean("旅行艳遇", PbWantType.travelRomance.value),
        NameIndexBean("出差陪伴", PbWantType.businessEscort.value)
    )

    val reportTypes = arrayOf(
        NameIndexBean("头像、资料作假", PbReportType.fakeProfile.value),
        NameIndexBean("广告、营销", PbReportType.advertisement.value),
        NameIndexBean("诈骗、托儿", PbReportType.fraud.value),
        NameIndexBean("色情低俗", PbReportType.pornographic.value),
        NameIndexBean("恶意骚扰、不文明语言", PbReportType.harassment.value)
    )

    /**
     * Both branches map the same three body values in the same order and differ only in labels, so
     * a stored value reads differently depending on isMan; for example bodyNormal shows 匀称 when
     * true and 性感撩人 when false.
     */
    fun bodyTypes(isMan: Boolean): Array<NameIndexBean> {
        return if(isMan) arrayOf(
            NameIndexBean("较廋", PbBodyType.bodyThin.value),
            NameIndexBean("匀称", PbBodyType.bodyNormal.value),
            NameIndexBean("较胖", PbBodyType.bodyFat.value)
        ) else arrayOf(
            NameIndexBean("穿衣显瘦", PbBodyType.bodyThin.value),
            NameIndexBean("性感撩人", PbBodyType.bodyNormal.value),
            NameIndexBean("微微有肉", PbBodyType.bodyFat.value)
        )
    }

    /**
     * Same pattern as bodyTypes: low, medium and high keep their positions and only the wording
     * changes with isMan.
     */
    fun firstDateTypes(isMan: Boolean): Array<NameIndexBean> {
        return if(isMan) arrayOf(
            NameIndexBean("简单直接", PbFirstDateType.low.value),
            NameIndexBean("甜蜜宠爱", PbFirstDateType.medium.value),
            NameIndexBean("浪漫相伴", PbFirstDateType.high.value)
        ) else arrayOf(
            NameIndexBean("简约低调", PbFirstDateType.low.value),
            NameIndexBean("轻奢高端", PbFirstDateType.medium.value),
            NameIndexBean("奢华浪漫", PbFirstDateType.high.value)
        )
    }

    /**
     * beauty, cute and hot sit at the same positions in both arrays, so an index chosen from one
     * branch names the same enum value in the other.
     */
    fun traitTypes(isMan: Boolean): Array<NameIndexBean> {
        return if(isMan) arrayOf(
            NameIndexBean("高大帅气", PbTraitsType.beauty.value),
            NameIndexBean("魅力大方", PbTraitsType.cute.value),
            NameIndexBean("成熟体贴", PbTraitsType.hot.value)
        ) else arrayOf(
            NameIndexBean("楚楚动人", PbTraitsType.beauty.value),
            NameIndexBean("甜美可爱", PbTraitsType.cute.value),
            NameIndexBean("热情奔放", PbTraitsType.hot.value)
        )
    }

    /**
     * Entries run from educationNone to doctor in the order listed, and each call site gets this
     * one shared array.
     */
    val educationTypes = arrayOf(
        NameIndexBean("无学历", PbEducation.educationNone.value),
        NameIndexBean("小学", PbEducation.primarySchool.value),
        NameIndexBean("初中", PbEducation.middleSchool.value),
        NameIndexBean("高中", PbEducation.highSchool.value),
        NameIndexBean("大专", PbEducation.college.value),
        NameIndexBean("本科", PbEducation.bachelor.value),
        NameIndexBean("硕士", PbEducation.master.value),
        NameIndexBean("博士", PbEducation.doctor.value)
    )
}
