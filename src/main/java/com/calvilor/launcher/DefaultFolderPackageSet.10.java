package com.calvilor.launcher;

import java.util.ArrayList;

/**
 * Holds fixed lists of package names that are grouped by app kind. Both lists are static, so every
 * instance and every caller in the process shares the same two lists.
 */
public class DefaultFolderPackageSet {
    /**
     * Raw ArrayList, so elements come back as Object and must be cast to String when read. The
     * list is filled only by initCameraAppPackages below, and it keeps insertion order.
     */
    private static ArrayList cameraAppPackages = new ArrayList();
    /**
     * A separate list from the camera one, so a package name here is kept apart from the camera
     * grouping. Nothing in this class adds to it, so it stays empty unless filled elsewhere.
     */
    private static ArrayList chatAppPackages = new ArrayList();

    // Package names of photo, camera and image editing apps
    private static void initCameraAppPackages() {
        // Each call appends every entry again with no check for existing ones. ArrayList keeps
        // duplicates, so two calls leave 596 entries instead of 298. ArrayList is not
        // synchronized, so filling this list while another thread reads it needs outside
        // coordination.
        cameraAppPackages.add("com.mt.mtxx.mtxx");
        cameraAppPackages.add("com.meitu.meiyancamera");
        cameraAppPackages.add("cn.jingling.motu.photowonder");
        cameraAppPackages.add("com.imhuayou");
        cameraAppPackages.add("com.cooliris.media");
        cameraAppPackages.add("com.meitu.meipaimv");
        cameraAppPackages.add("com.miantan.myoface");
        cameraAppPackages.add("com.smile.gifmaker");
        cameraAppPackages.add("com.face.facescore0712.bai01");
        cameraAppPackages.add("com.manboker.headportrait");
        cameraAppPackages.add("com.alensw.PicFolder");
        cameraAppPackages.add("com.baidu.baiducamera");
        cameraAppPackages.add("com.duopai.me");
        cameraAppPackages.add("com.ucamera.ucam");
        cameraAppPackages.add("com.quvideo.xiaoying");
        cameraAppPackages.add("com.yidian.photo");
        cameraAppPackages.add("com.wantu.activity");
        cameraAppPackages.add("com.mt.mttt");
        cameraAppPackages.add("me.drawwiz.mygirl");
        cameraAppPackages.add("com.tencent.zebra");
        cameraAppPackages.add("com.rongcai.show");
        cameraAppPackages.add("com.instamag.activity");
        cameraAppPackages.add("com.yixia.videoeditor");
        cameraAppPackages.add("com.jiuyan.infashion");
        cameraAppPackages.add("com.tencent.ttpic");
        // A whole package name, not a prefix. The related name on the entry ending "androids"
        // further down needs its own line, because ArrayList.contains compares whole strings with
        // String.equals.
        cameraAppPackages.add("jp.naver.linecamera.android");
        cameraAppPackages.add("com.appmagics.magics");
        cameraAppPackages.add("my.PCamera");
        cameraAppPackages.add("com.tencent.qqcamera");
        cameraAppPackages.add("com.arcsoft.perfect365");
        cameraAppPackages.add("com.nice.main");
        cameraAppPackages.add("me.topit.TopAndroid2");
        cameraAppPackages.add("com.baidu.supercamera");
        cameraAppPackages.add("com.mt.mtgif");
        // The longer name ending in "expressv" appears later as a separate entry. An exact-match
        // lookup treats the two as unrelated.
        cameraAppPackages.add("com.pixlr.express");
        cameraAppPackages.add("com.cfinc.decopic");
        // Mixed case is kept as written. String.equals is case-sensitive, so a lookup must use
        // this exact casing to match.
        cameraAppPackages.add("vStudio.Android.Camera360Memento");
        cameraAppPackages.add("com.roidapp.photogrid");
        cameraAppPackages.add("com.gocome.opencam");
        cameraAppPackages.add("com.adobe.psmobile");
        cameraAppPackages.add("com.baidu.beautyhunting");
        cameraAppPackages.add("com.yinshen.se");
        cameraAppPackages.add("com.aipai.android");
        cameraAppPackages.add("com.chhuifu.photo");
        cameraAppPackages.add("com.cyworld.camera");
        cameraAppPackages.add("com.hers.mzwd");
        cameraAppPackages.add("com.itubar.tubar");
        cameraAppPackages.add("com.thundersoft.hz.selfportrait");
        cameraAppPackages.add("com.pipcamera.activity");
        cameraAppPackages.add("cn.bluecrane.album");
        cameraAppPackages.add("com.baidu.cloud.gallery");
        cameraAppPackages.add("com.lenovo.scg");
        cameraAppPackages.add("jp.gmo_media.decoproject");
        cameraAppPackages.add("com.sonyericsson.album");
        cameraAppPackages.add("com.piviandco.agingbooth");
        cameraAppPackages.add("com.avos.minute");
        cameraAppPackages.add("com.adsk.sketchbookhd");
        cameraAppPackages.add("com.meitu.poster");
        cameraAppPackages.add("com.tian.addlength");
        cameraAppPackages.add("com.appbyme.app37927");
        cameraAppPackages.add("com.tencent.qqpicshow");
        cameraAppPackages.add("com.fs.catw");
        cameraAppPackages.add("com.huawei.aicopic");
        cameraAppPackages.add("com.flash625.light1");
        cameraAppPackages.add("com.meitu.kankan");
        cameraAppPackages.add("panorama.activity");
        cameraAppPackages.add("com.weipai.weipaipro");
        cameraAppPackages.add("com.meitu.facefactory");
        cameraAppPackages.add("com.fingersoft.nightvisioncamera");
        cameraAppPackages.add("com.flikie.wallpapers.gallery");
        cameraAppPackages.add("com.fsmile.myphoto");
        cameraAppPackages.add("com.insasofttech.GhostCam");
        cameraAppPackages.add("com.rdtd.kx");
        cameraAppPackages.add("com.fotoable.fotobeauty");
        cameraAppPackages.add("com.seventeenmiles.sketch");
        cameraAppPackages.add("com.tinypiece.android.PSFotolr");
        cameraAppPackages.add("air.mobi.xy3d.comics");
        cameraAppPackages.add("com.miui.camera");
        cameraAppPackages.add("com.sambardeer.app.bananacamera");
        cameraAppPackages.add("com.cmdm.flytone.txx");
        cameraAppPackages.add("com.happyteam.dubbingshow");
        cameraAppPackages.add("com.fingersoft.cartooncamera");
        // This is a short name with no further segments. Under exact matching it covers only this
        // package and not longer names that begin with it.
        cameraAppPackages.add("com.itita");
        cameraAppPackages.add("com.cyberlink.youperfect");
        cameraAppPackages.add("com.kascend.paiku");
        cameraAppPackages.add("com.hodanet.yanwenzi");
        cameraAppPackages.add("com.hans.recognizer");
        cameraAppPackages.add("com.mobmud.facetest");
        cameraAppPackages.add("com.p1.mobile.p1android");
        // The names ending in "studio1", "studiotw" and "studiofty" are listed separately below.
        // Each must be spelled out because a match on this entry does not extend to them.
        cameraAppPackages.add("com.picsart.studio");
        cameraAppPackages.add("powercam.activity");
        cameraAppPackages.add("com.mobcent.pic.android.app35704");
        cameraAppPackages.add("pl.mobiem.lusterko");
        cameraAppPackages.add("com.picsart.studio1");
        cameraAppPackages.add("com.bmob.artm");
        cameraAppPackages.add("com.temobi.dm.emoji");
        cameraAppPackages.add("com.picsart.studiotw");
        cameraAppPackages.add("com.xieetupian");
        cameraAppPackages.add("com.cam001.crazyface");
        cameraAppPackages.add("com.huotu.funnycamera");
        cameraAppPackages.add("kx.photo.editor.effect");
        cameraAppPackages.add("net.yyasp.clothing");
        cameraAppPackages.add("com.pixlr.expressv");
        cameraAppPackages.add("com.flavionet.android.camera.pro");
        cameraAppPackages.add("com.vsco.cam");
        cameraAppPackages.add("com.mcu.iVMS");
        cameraAppPackages.add("com.baidu.coupleface");
        cameraAppPackages.add("ymst.android.fxcamera");
        cameraAppPackages.add("com.beauty.face.lpro");
        cameraAppPackages.add("soft.kinoko.SilentCamera");
        cameraAppPackages.add("com.bw.picme.local");
        cameraAppPackages.add("com.neaststudios.procapture");
        cameraAppPackages.add("com.arcsoft.arcnotezh");
        cameraAppPackages.add("com.aipai.paidashi");
        cameraAppPackages.add("slide.cameraZoom");
        cameraAppPackages.add("com.tinypiece.android.mlc");
        cameraAppPackages.add("your.leellc.FingerDraw");
        cameraAppPackages.add("com.mobaitech.inshare");
        cameraAppPackages.add("com.laminadesign.PhotoViva");
        cameraAppPackages.add("cn.nubia.neoshare");
        cameraAppPackages.add("com.brakefield.painterfull");
        cameraAppPackages.add("com.baiwang.instablend");
        // The variant with a suffix appended further down is a distinct string and needs its own
        // entry to be recognised.
        cameraAppPackages.add("cn.poco.BabyCamera");
        cameraAppPackages.add("com.commsource.beautyplus");
        cameraAppPackages.add("com.appbyme.app47636");
        cameraAppPackages.add("com.point.bo.rollingshow");
        cameraAppPackages.add("com.yuvalluzon.yourmagnifier");
        cameraAppPackages.add("pixlr.OMatic");
        cameraAppPackages.add("com.photofunia.android");
        cameraAppPackages.add("it.repix.android");
        cameraAppPackages.add("jp.co.zerodiv.decopetit");
        cameraAppPackages.add("com.sony.playmemories.mobile");
        cameraAppPackages.add("com.northpark.beautycamera");
        cameraAppPackages.add("com.jaytronix.markermagic");
        cameraAppPackages.add("com.covworks.uface");
        cameraAppPackages.add("com.joeware.android.gpulumera");
        cameraAppPackages.add("com.meitupaipaixins.ccckc11191.activity");
        cameraAppPackages.add("com.fotolr.photoshake");
        cameraAppPackages.add("com.sundaybugs.spring.free");
        cameraAppPackages.add("jp.co.recruit.mtl.cameran.android");
        // The name ending in "lite" is listed later as a separate entry. Under exact matching,
        // each needs its own line.
        cameraAppPackages.add("com.spritefish.fastburstcamera");
        cameraAppPackages.add("cn.poco.BabyCameramnbh");
        cameraAppPackages.add("com.gangyun.makeup");
        cameraAppPackages.add("com.iiseeuu.postcard");
        cameraAppPackages.add("com.bri.lovemosaic");
        cameraAppPackages.add("com.ttpicture.android");
        cameraAppPackages.add("jp.co.mindpl.Snapeee");
        cameraAppPackages.add("net.yebaihe.lilyhair");
        cameraAppPackages.add("com.rd.kx");
        cameraAppPackages.add("com.kii.safe");
        cameraAppPackages.add("com.ucamera.ugallery");
        cameraAppPackages.add("com.apperto.piclabapp");
        cameraAppPackages.add("com.gangyun.camera");
        cameraAppPackages.add("com.draw.huapipi");
        cameraAppPackages.add("com.piviandco.mixbooth");
        cameraAppPackages.add("com.marxentlabs.moosejaw.XRay");
        // This name has only two segments and starts with a capital letter. It is stored as is,
        // and comparison stays case-sensitive.
        cameraAppPackages.add("MoneyDetector.Chinese");
        cameraAppPackages.add("com.cardinalblue.piccollage.google");
        cameraAppPackages.add("air.com.jeremieklemke.drawing");
        cameraAppPackages.add("cn.andream.expression");
        cameraAppPackages.add("com.evernote.skitch");
        cameraAppPackages.add("com.qdu.timemachinesanshinian");
        cameraAppPackages.add("com.skp.adf.photopunch");
        cameraAppPackages.add("com.kk.decopuri");
        cameraAppPackages.add("jp.naver.linecamera.androids");
        cameraAppPackages.add("my.beautyCameradull");
        cameraAppPackages.add("obg1.Photaf");
        cameraAppPackages.add("com.meijialove.activity");
        cameraAppPackages.add("com.adsk.sketchbookink_gen");
        cameraAppPackages.add("org.gaoqi.imagereader");
        cameraAppPackages.add("std.grays.contactphoto");
        cameraAppPackages.add("com.softtiger.nicecamera");
        cameraAppPackages.add("com.cfinc.cunpic");
        cameraAppPackages.add("com.yunmall.xigua");
        cameraAppPackages.add("com.netease.cloudalbum");
        cameraAppPackages.add("cn.chaojishuzhai.akhzjqu");
        cameraAppPackages.add("com.holiestar.newscamera");
        cameraAppPackages.add("com.cfinc.petapic");
        cameraAppPackages.add("obg1.FaceBlender");
        cameraAppPackages.add("com.cynere.hairstylecamera");
        cameraAppPackages.add("com.talkweb.headportrait");
        cameraAppPackages.add("net.suninsky.wallpaper.album3d");
        cameraAppPackages.add("com.baiwang.styleinstabox");
        // This entry is mixed case throughout. A lookup that lower-cases package names first would
        // never match it.
        cameraAppPackages.add("com.InstaDaily.Activity");
        cameraAppPackages.add("ly.appt.oldify");
        cameraAppPackages.add("air.com.adobe.pstouchphone");
        cameraAppPackages.add("com.cunpai.droid");
        cameraAppPackages.add("com.talent.caotab");
        cameraAppPackages.add("com.kullect.fixie");
        cameraAppPackages.add("com.aviary.android.feather");
        cameraAppPackages.add("cn.nubia.camera");
        cameraAppPackages.add("vn.esse.bodysymbol");
        cameraAppPackages.add("com.poco.beautifulGirl");
        cameraAppPackages.add("com.kiwiple.mhm");
        cameraAppPackages.add("com.dabing.emoj");
        cameraAppPackages.add("com.baiwang.piceditor");
        cameraAppPackages.add("com.tsf.shell.widget.gallery");
        cameraAppPackages.add("com.dermandar.panorama");
        cameraAppPackages.add("com.ljezny.pencilcamera");
        cameraAppPackages.add("cn.poco.wblog");
        cameraAppPackages.add("com.screen.videorecorder");
        cameraAppPackages.add("com.iwobanas.screenrecorder.pro");
        // Order in this method carries no priority that the shown code uses. A new name can go
        // anywhere, but adding one that is already present creates a duplicate entry, because add
        // does not check.
        cameraAppPackages.add("com.pinterest");
        cameraAppPackages.add("com.piviandco.fatbooth");
        cameraAppPackages.add("com.buda.procamera");
        cameraAppPackages.add("com.xvideostudio.videoeditor");
        cameraAppPackages.add("co.rgmkpkj.khljtk.spqvg");
        cameraAppPackages.add("com.tinypiece.android.cs");
        cameraAppPackages.add("me.meimei.android");
        cameraAppPackages.add("com.dobi");
        cameraAppPackages.add("com.himissing.poppy");
        cameraAppPackages.add("com.lge.media.lgpocketphoto");
        cameraAppPackages.add("com.kingnez.umasou.app");
        cameraAppPackages.add("com.advasoft.touchretouch");
        cameraAppPackages.add("com.celltop.z106meizhuang1");
        cameraAppPackages.add("kr.ksunh.XrayMagicFreeCRLC");
        cameraAppPackages.add("com.coolsnow.qqcard");
        cameraAppPackages.add("com.arcsoft.show");
        cameraAppPackages.add("com.duanqu.qupai");
        cameraAppPackages.add("com.baiwang.styleinstashape");
        cameraAppPackages.add("com.fingersoft.xraycamerafree");
        cameraAppPackages.add("com.shinycore.picsaypro");
        cameraAppPackages.add("com.moregg.vida");
        cameraAppPackages.add("com.nmforanzhi.coolpics");
        cameraAppPackages.add("com.venticake.retrica");
        cameraAppPackages.add("fun.news.camera");
        cameraAppPackages.add("com12665.picture.photograph");
        cameraAppPackages.add("com.picturesee3d.media2");
        cameraAppPackages.add("com.tencent.qqgallery");
        cameraAppPackages.add("biz.edeieb.eeeeegdlecebejeg");
        cameraAppPackages.add("com.baidu.lifenote");
        cameraAppPackages.add("com.gudiandomain.uxzkuntme");
        cameraAppPackages.add("io.egg.jiantu");
        cameraAppPackages.add("moto.acrostic");
        cameraAppPackages.add("gov.rhmlphj.thkjtk.sprvj");
        cameraAppPackages.add("cn.zhui.client161788");
        cameraAppPackages.add("com.wpd.app.modelpose100");
        cameraAppPackages.add("com.efeeebed.ededdleiegeh");
        cameraAppPackages.add("com.happylife.multimedia.image");
        cameraAppPackages.add("com.lingdong.client.android.nfc");
        cameraAppPackages.add("jp.beyond.kaomoji");
        cameraAppPackages.add("com.friendnew.funnycamera");
        cameraAppPackages.add("com.kvadgroup.photostudio_pro");
        cameraAppPackages.add("com1213.picture.camera.pro");
        cameraAppPackages.add("com.snoweye.spycamera");
        cameraAppPackages.add("com.vanillasys.snapmera");
        cameraAppPackages.add("com.koranto.instawedding");
        cameraAppPackages.add("com.AgingBoothigjm.cxnaq");
        cameraAppPackages.add("cn.colorv");
        cameraAppPackages.add("com.liondr.agingbooth");
        cameraAppPackages.add("com.baiwang.instaface");
        cameraAppPackages.add("com.cyberlink.youcammakeup");
        cameraAppPackages.add("com.dabanniu.magic_hair");
        cameraAppPackages.add("com.vtcreator.android360");
        cameraAppPackages.add("com.dooqu.android.mosquitocoil");
        cameraAppPackages.add("strand.app.img_editer");
        cameraAppPackages.add("lgc.qqAssembly.activity");
        cameraAppPackages.add("com.karthik.fattybooth");
        cameraAppPackages.add("com.zqgame.watermarkcamera");
        cameraAppPackages.add("com.evilqin.drowpro");
        cameraAppPackages.add("com.menue.photosticker");
        cameraAppPackages.add("com.topapploft.free.videoeditor");
        cameraAppPackages.add("com.baiwang.instasquare.activity");
        cameraAppPackages.add("hotcard.doc.reader");
        cameraAppPackages.add("com.yaozu");
        cameraAppPackages.add("com.weico.plus");
        cameraAppPackages.add("com.piviandco.baldbooth");
        cameraAppPackages.add("com.tencent.qpik");
        cameraAppPackages.add("com.AgingBoothfoup.mynei");
        cameraAppPackages.add("com.iknowing.android.handwrite_normal");
        cameraAppPackages.add("uniqueName.photoAlbumManager");
        cameraAppPackages.add("com.almalence.hdr_plus");
        cameraAppPackages.add("com.spritefish.fastburstcameralite");
        cameraAppPackages.add("com.marginz.snap");
        cameraAppPackages.add("com.tsf.shell.widget.adornment");
        cameraAppPackages.add("com.mnapps.cameraadvance");
        cameraAppPackages.add("jp.naver.pick");
        cameraAppPackages.add("cn.milan.photo");
        cameraAppPackages.add("jp.co.infocom.android.lopicca");
        cameraAppPackages.add("com.kaname.surya.android.heartphotomaker");
        cameraAppPackages.add("com.listen5.gif");
        cameraAppPackages.add("com.dailyroads.v");
        cameraAppPackages.add("com.qqgetvip");
        cameraAppPackages.add("com.popularcrowd.piczoompro");
        cameraAppPackages.add("cn.gudianutils.nfmqxvettd");
        cameraAppPackages.add("com.wallpaper.QQexpressionDaquanmd");
        cameraAppPackages.add("com.keyloftllc.imadeface");
        cameraAppPackages.add("com.petavision.clonecameraandroid");
        cameraAppPackages.add("com.picodaquan.xzwkomma");
        cameraAppPackages.add("cn.jack.itazuracamera");
        cameraAppPackages.add("com.appbyme.app80526");
        cameraAppPackages.add("com.bill99.kuaishua");
        cameraAppPackages.add("wolke.Xray");
        cameraAppPackages.add("com.android.thewongandonly.QuickDraw");
        cameraAppPackages.add("com.picsart.studiofty");
        cameraAppPackages.add("jp.the_redzone.gosay2shot");
        cameraAppPackages.add("com.rahul.mtd2");
        // The last entry. After one call the list holds 298 names in the order they were added.
        cameraAppPackages.add("com.appdlab.magnify");
    }
}
