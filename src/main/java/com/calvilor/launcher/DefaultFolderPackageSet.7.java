package com.calvilor.launcher;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;

// Static package-name lists for the default folders. This part fills the map-app list and
// looks up the list that belongs to a folder name.
public class DefaultFolderPackageSet {
    /**
     * Each list is static, so one instance is shared by every Context and every caller in the
     * process. They are raw ArrayLists that hold package-name Strings. Nothing here synchronizes
     * them, so filling a list while another thread reads it from getAppSet is not coordinated.
     * Only mapAppPackages gets entries in this class; the other lists stay empty unless something
     * adds to them.
     */
    private static ArrayList cameraAppPackages = new ArrayList();
    private static ArrayList newsAppPackages = new ArrayList();
    private static ArrayList gameAppPackages = new ArrayList();
    /**
     * Filled by initMapPackages and returned by getAppSet when the folder name equals the resource
     * string checked in the map branch.
     */
    private static ArrayList mapAppPackages = new ArrayList();
    private static ArrayList internetAppPackages = new ArrayList();
    private static ArrayList multimediaAppPackages = new ArrayList();
    private static ArrayList ebookAppPackages = new ArrayList();
    private static ArrayList contentAppPackages = new ArrayList();
    private static ArrayList appPackageNames = new ArrayList();
    private static ArrayList chatAppPackages = new ArrayList();
    private static ArrayList freeAppPackages = new ArrayList();
    /**
     * Also the fallback result of getAppSet, so any unrecognised folder name shares this one list.
     */
    private static ArrayList pictureAppPackages = new ArrayList();

    /**
     * Appends the map-folder package names in a fixed order and never clears the list first.
     * Because ArrayList keeps duplicates, a second call would add all 298 names again. Each later
     * membership check or loop would then see every name twice. The names are compared as exact
     * package strings, so case matters.
     */
    private static void initMapPackages() {
        mapAppPackages.add("com.autonavi.minimap");
        mapAppPackages.add("com.google.android.apps.maps");
        mapAppPackages.add("com.Qunar");
        mapAppPackages.add("ctrip.android.view");
        mapAppPackages.add("com.autonavi.xmgd.navigator");
        mapAppPackages.add("cn.mucang.xiaomi.android");
        mapAppPackages.add("com.mapbar.android.mapbarmap");
        mapAppPackages.add("com.tuniu.app.ui");
        mapAppPackages.add("cld.navi.mainframe");
        mapAppPackages.add("vz.com");
        mapAppPackages.add("com.MobileTicket");
        mapAppPackages.add("com.android.toplist");
        mapAppPackages.add("com.gift.android");
        mapAppPackages.add("com.breadtrip");
        mapAppPackages.add("com.flightmanager.view");
        mapAppPackages.add("com.erlinyou.worldlist");
        mapAppPackages.add("com.font.manag0709.c03");
        mapAppPackages.add("com.tripadvisor.tripadvisor.daodao");
        mapAppPackages.add("com.pdager");
        mapAppPackages.add("com.baidu.navi");
        mapAppPackages.add("com.weather803.waco1");
        mapAppPackages.add("cn.com.tiros.android.navidog");
        mapAppPackages.add("com.kuxun.scliang.plane");
        mapAppPackages.add("com.dp.android.elong");
        mapAppPackages.add("smskb.com");
        mapAppPackages.add("com.sogou.map.android.maps");
        mapAppPackages.add("com.lltskb.lltskb");
        mapAppPackages.add("com.mobvoi.baiding");
        mapAppPackages.add("com.gtgj.view");
        mapAppPackages.add("com.yidian.tour");
        mapAppPackages.add("com.chinasunzone.pjd.android");
        mapAppPackages.add("com.tigerknows");
        mapAppPackages.add("com.tencent.map");
        mapAppPackages.add("com.openet.hotel.view");
        mapAppPackages.add("com.uu.uunavi");
        mapAppPackages.add("com.funcity.taxi.driver");
        mapAppPackages.add("com.aibang.abbus.bus");
        mapAppPackages.add("cn.chinabus.main");
        mapAppPackages.add("com.google.earth");
        mapAppPackages.add("com.tieyou.train.ark");
        mapAppPackages.add("com.futurefleet.pandabus.ui");
        mapAppPackages.add("com.yipiao");
        mapAppPackages.add("com.mfw.roadbook");
        mapAppPackages.add("cn.zhuna.activity");
        mapAppPackages.add("com.xisue.zhoumo");
        mapAppPackages.add("com.mygolbs.mybus");
        mapAppPackages.add("com.sygic.aura");
        mapAppPackages.add("com.edog");
        mapAppPackages.add("com.bjjpsk.jpskb");
        mapAppPackages.add("com.quxiu.gongjiao");
        mapAppPackages.add("com.yongche.android");
        mapAppPackages.add("com.aapinche.android");
        mapAppPackages.add("com.shuailai.haha");
        mapAppPackages.add("com.raxtone.flynavi");
        mapAppPackages.add("com.eclipsim.gpsstatus2");
        mapAppPackages.add("com.duoduo.passenger");
        mapAppPackages.add("com.uzai.app");
        mapAppPackages.add("cn.safetrip.edog");
        mapAppPackages.add("com.umetrip.android.msky.app");
        mapAppPackages.add("com.dianxing.heloandroid");
        mapAppPackages.add("com.google.android.street");
        mapAppPackages.add("com.mapbar.rainbowbus");
        mapAppPackages.add("com.baidu.travel");
        mapAppPackages.add("cn.mucang.android.common.djdr");
        mapAppPackages.add("cn.ikamobile.trainfinder");
        mapAppPackages.add("com.kuxun.scliang.travel");
        mapAppPackages.add("com.duopinche");
        mapAppPackages.add("ownhere.google.android.apps.maps");
        mapAppPackages.add("com.meishixing.crazysight");
        mapAppPackages.add("com.chanyouji.android");
        mapAppPackages.add("com.scienvo.app.troadon");
        mapAppPackages.add("com.taobao.trip");
        mapAppPackages.add("com.mfw.voiceguide");
        mapAppPackages.add("com.kuxun.scliang.huoche");
        mapAppPackages.add("cld.navi.cm");
        mapAppPackages.add("com.baidu.bus");
        mapAppPackages.add("com.besttone.travelsky");
        mapAppPackages.add("com.dfb365.hotel");
        mapAppPackages.add("com.coomix.app.bus");
        mapAppPackages.add("cn.safetrip.edoglite");
        mapAppPackages.add("com.zst.flight");
        mapAppPackages.add("xxt.com.cn.ui");
        mapAppPackages.add("cn.lieche.main");
        mapAppPackages.add("com.htinns");
        mapAppPackages.add("com.tc.cm");
        mapAppPackages.add("com.virsir.android.atrain");
        mapAppPackages.add("com.uu.uueeye");
        mapAppPackages.add("com.shyl.train");
        mapAppPackages.add("com.zujimi.client.activity");
        mapAppPackages.add("com.qyer.android.jinnang");
        mapAppPackages.add("com.ziipin.homeinn");
        mapAppPackages.add("com.tts.hybird");
        mapAppPackages.add("cn.chinabus.metro.main");
        mapAppPackages.add("com.tujia.hotel");
        mapAppPackages.add("com.mlocso.dingweiqinren");
        mapAppPackages.add("com.sogou.map.android.sogoubus");
        mapAppPackages.add("com.cjq.icare");
        mapAppPackages.add("com.HotelMaster");
        mapAppPackages.add("com.train");
        mapAppPackages.add("com.szzc");
        mapAppPackages.add("com.tc.tt.activity");
        mapAppPackages.add("cld.android.downloader");
        mapAppPackages.add("com.teewoo.app.bus");
        mapAppPackages.add("com.autonavi.xmgd.navigator.phone.moto.xt910");
        mapAppPackages.add("com.besttone.highrail");
        mapAppPackages.add("com.ourlinc");
        mapAppPackages.add("com.qingdaonews.bus");
        mapAppPackages.add("goodyes.gps");
        mapAppPackages.add("com.csair.mbp");
        mapAppPackages.add("com.rytong.airchina");
        mapAppPackages.add("com.vdcam.jtsst");
        mapAppPackages.add("com.mapbar.android.accompany");
        mapAppPackages.add("com.air.sz");
        mapAppPackages.add("com.podinns.android");
        mapAppPackages.add("com.ganhuoche.client.book");
        mapAppPackages.add("com.elong.hotel.ui");
        mapAppPackages.add("com.mapbar.android.mapnavi");
        mapAppPackages.add("org.traintickets.act");
        mapAppPackages.add("cn.sspace.tingshuo.android.mobile");
        mapAppPackages.add("com.gunner.caronline");
        mapAppPackages.add("com.china3s.android");
        mapAppPackages.add("com.fuwenpan.trainQuery");
        mapAppPackages.add("com.j.locationalarm");
        mapAppPackages.add("com.ygkj.chelaile.standard");
        mapAppPackages.add("com.netease.railwayticket");
        mapAppPackages.add("com.mfw.mfwapp");
        mapAppPackages.add("com.tc.yuanshi");
        mapAppPackages.add("com.mapbar.android.mapbarmap1");
        mapAppPackages.add("com.insigma.waybook");
        mapAppPackages.add("com.mjiudian.hoteldroid");
        mapAppPackages.add("info.rguide.shmtr");
        mapAppPackages.add("com.utooo.android.compass");
        mapAppPackages.add("com.pdager.navi");
        mapAppPackages.add("com.qunar.travelplan");
        mapAppPackages.add("com.edcsc.wbus");
        mapAppPackages.add("com.xdwh.ebook9cc11b0df48fe7465721e41775e5c402");
        mapAppPackages.add("com.booking");
        mapAppPackages.add("com.agoda.mobile.consumer");
        mapAppPackages.add("com.haihang.yizhouyou");
        mapAppPackages.add("com.qunar.hotel");
        mapAppPackages.add("net.loopu.map");
        mapAppPackages.add("info.rguide.bjmtr");
        mapAppPackages.add("mobi.thinkchange.android.ios7compass");
        mapAppPackages.add("com.daulyye.HelloTabWidget");
        mapAppPackages.add("com.aidaijia");
        mapAppPackages.add("com.sxnet.weizhi");
        mapAppPackages.add("com.shanghaionstar");
        mapAppPackages.add("com.jiasoft.highrail");
        mapAppPackages.add("com.tx.traffic");
        mapAppPackages.add("com.mygolbs.mybuswo");
        mapAppPackages.add("com.sigseg.android.worldmap");
        mapAppPackages.add("com.zzl.activity");
        mapAppPackages.add("org.bensen.android.demo");
        mapAppPackages.add("com.sinosoft.lieche");
        mapAppPackages.add("com.mapbar.android.gpsnavi");
        mapAppPackages.add("com.qyer.android.lastminute");
        mapAppPackages.add("info.rguide.gzmtr");
        mapAppPackages.add("com.trunk.ticket");
        mapAppPackages.add("mobi.weizhang.android.wzlite");
        mapAppPackages.add("com.kingwaytek.naviking.lite.wvga");
        mapAppPackages.add("com.idonoo.shareCar");
        mapAppPackages.add("hw.Guider");
        mapAppPackages.add("cn.itkt.travelsky");
        mapAppPackages.add("com.ecar");
        mapAppPackages.add("com.ehai");
        mapAppPackages.add("com.rytong.ceair");
        mapAppPackages.add("insigma.waybook.jinan");
        mapAppPackages.add("com.hotelvp.jjzx.activity");
        mapAppPackages.add("com.tencent.navsns");
        mapAppPackages.add("brut.googlemaps");
        mapAppPackages.add("com.jdbl.ui");
        mapAppPackages.add("com.cjq.baidu.map");
        mapAppPackages.add("com.trapster.android");
        mapAppPackages.add("railway.cellcom.gd.telecom.formal.ui");
        mapAppPackages.add("com.example.pinchuzudesign2");
        mapAppPackages.add("cn.youce.android");
        mapAppPackages.add("com.dogdog.kuwantianchendige");
        mapAppPackages.add("mobi.picotuku.jzzkxrahkf");
        mapAppPackages.add("com.qunar.lvtu");
        mapAppPackages.add("com.jtqly");
        mapAppPackages.add("com.gzsharecar");
        mapAppPackages.add("com.uroad.yxw");
        mapAppPackages.add("com.saygoer.app");
        mapAppPackages.add("com.wxws.myticket");
        mapAppPackages.add("com.cld.navimate");
        mapAppPackages.add("com.sankuai.hotel");
        mapAppPackages.add("cn.sh.scustom.janren");
        mapAppPackages.add("com.rd.qqmoreopen");
        mapAppPackages.add("com.lanxin");
        mapAppPackages.add("com.jxedtkms");
        mapAppPackages.add("rocket.trafficeye.android.hmi");
        mapAppPackages.add("cn.okek.chexingwuyou");
        mapAppPackages.add("cn.yicha.mmi.facade1360");
        mapAppPackages.add("com.aibang.nextbus");
        mapAppPackages.add("com.waze");
        mapAppPackages.add("com.mfw.voiceguide.japan");
        mapAppPackages.add("com.train.p00070");
        mapAppPackages.add("com.ilukuang");
        mapAppPackages.add("com.cheduo.cwz");
        mapAppPackages.add("teamDoppelGanger.SmarterSubway");
        mapAppPackages.add("biz.nlnrnsn.mnpoknlnkno");
        mapAppPackages.add("ctrip.english");
        mapAppPackages.add("com.nhn.android.nmap");
        mapAppPackages.add("com.android.suzhoumap");
        mapAppPackages.add("com.yanwei.aodi");
        mapAppPackages.add("cn.efebeje.begeidlekebee");
        mapAppPackages.add("info.rguide.szmtr");
        mapAppPackages.add("com.jxedtkmy");
        mapAppPackages.add("com.mygolbs.mybusfj");
        mapAppPackages.add("com.cn.bushelper");
        mapAppPackages.add("com.lxt.maps");
        mapAppPackages.add("com.bbb.bbb");
        mapAppPackages.add("com.mobile.doubt");
        mapAppPackages.add("com.picitup.newiOnRoad1");
        mapAppPackages.add("qunar.platform.kit");
        mapAppPackages.add("ww.haiyan.weixingditu");
        mapAppPackages.add("com.ibusiness.tejiajiudianpingtai65");
        mapAppPackages.add("com.greentree.android");
        mapAppPackages.add("com.uroad.gst");
        mapAppPackages.add("com.gps.phone.cl44");
        mapAppPackages.add("com.LPD.electricbus");
        mapAppPackages.add("com.ubercab");
        mapAppPackages.add("com.tiexinbao.zzbus");
        mapAppPackages.add("esurfing.com.cn.ui");
        mapAppPackages.add("com.zx.chuguolvyou");
        mapAppPackages.add("com.rytong.hnair");
        mapAppPackages.add("com.kingdon.mobileticket");
        mapAppPackages.add("com.ovital.ovitalMap");
        mapAppPackages.add("com.lifechurch.mobile.android");
        mapAppPackages.add("www.yizhil.cc.icon");
        mapAppPackages.add("com.dingxun.bus");
        mapAppPackages.add("com.nationz.easytaxi");
        mapAppPackages.add("com.example.tripticket.activity");
        mapAppPackages.add("com.trgernows");
        mapAppPackages.add("com.kevin.mobilelocator");
        mapAppPackages.add("lifei.train");
        mapAppPackages.add("com.gsww.icity");
        mapAppPackages.add("com.kaitaiping");
        mapAppPackages.add("tianditu.com");
        mapAppPackages.add("com.goecospeed.navigator");
        mapAppPackages.add("ctrip.android.youth");
        mapAppPackages.add("com.puredog");
        mapAppPackages.add("com.ztesoft.nbt");
        mapAppPackages.add("com.apai.xfinder4personal");
        mapAppPackages.add("com.yhiker.playmate");
        mapAppPackages.add("com.vdcam.rtraffic");
        mapAppPackages.add("com.wutong.android");
        mapAppPackages.add("com.cloudpower.netsale.activity");
        mapAppPackages.add("com.qizhi.carnt");
        mapAppPackages.add("cn.tianqu.coach.main");
        mapAppPackages.add("com.scenic.ego.view");
        mapAppPackages.add("com.visitxm.ui");
        mapAppPackages.add("com.netted.autotraffic_zs");
        mapAppPackages.add("com.china3s.strip");
        mapAppPackages.add("com.qunar.dangdi");
        mapAppPackages.add("com.aladdin.activity");
        mapAppPackages.add("phone.train.cx");
        mapAppPackages.add("com.ishow.web");
        mapAppPackages.add("com.google.android.maps.mytracks");
        mapAppPackages.add("com.andreabaccega.simplegps");
        mapAppPackages.add("com.janksen.guilin");
        mapAppPackages.add("com.ecar.baidu");
        mapAppPackages.add("com.appmania.gpsnavigationfree");
        mapAppPackages.add("cn.ikamobile.hotelfinder");
        mapAppPackages.add("com.guoke.chengdu.bashi");
        mapAppPackages.add("com.shijiebang.android.mapcentral");
        mapAppPackages.add("com.janksen.nanning");
        mapAppPackages.add("com.zhizunapp.usecar");
        mapAppPackages.add("com.chaxun.train");
        mapAppPackages.add("cn.zhui.client2423391");
        mapAppPackages.add("com.android.sp.travel.ui");
        mapAppPackages.add("com.ditu.tance.daohanggenzongyi");
        mapAppPackages.add("biz.nlnsntn.knnoknlnnnk");
        mapAppPackages.add("com.sw.easydrive");
        mapAppPackages.add("map.phoneditu.daohang");
        mapAppPackages.add("com.raiyi.wxcs");
        mapAppPackages.add("cn.liangds.compass");
        mapAppPackages.add("com.kuxun.scliang.hotel");
        mapAppPackages.add("info.rguide.hkmtr");
        mapAppPackages.add("com.roadtrippers");
        mapAppPackages.add("com.ishow4s.jiudian21");
        mapAppPackages.add("com.yoursuo.appty");
        mapAppPackages.add("ww.navycsu.mogo.liecheshike");
        mapAppPackages.add("com.kfmes.subway");
        mapAppPackages.add("com.just.cwj.mrwclient");
        mapAppPackages.add("com.aohe.icodestar.mapcompass");
        mapAppPackages.add("ww.luoshuang.changtukeche");
        mapAppPackages.add("com.tencent.qqmap");
        mapAppPackages.add("com.android.Navi");
        mapAppPackages.add("com.hanchuang.mapshopuser");
        mapAppPackages.add("com.nerve.bus");
        mapAppPackages.add("cn.sspace.tingshuo");
        mapAppPackages.add("com.baidu.lbs.crowdapp");
        mapAppPackages.add("com.topview.slidemenuframe");
        mapAppPackages.add("com.outdoortracker.baidu");
        mapAppPackages.add("com.google.android.apps.mymaps");
        mapAppPackages.add("com.locationholic.LocationHolic");
        mapAppPackages.add("CMRI.WiFiShow");
    }

    /**
     * Maps a folder name to its package list by comparing it with strings from the Context's
     * resources. The result therefore depends on the current locale: a name saved under one
     * language will not match after the language changes. The comparison is exact and
     * case-sensitive, and a null folderName throws NullPointerException because equals is called
     * on it. The caller gets the shared static list itself, not a copy, so anything it adds or
     * removes is seen by every later lookup.
     */
    public static ArrayList getAppSet(Context context, String folderName) {
        // Checks run in this order and the first match wins. If two resource strings resolve to
        // the same text, only the earlier list can ever be returned. Each check fetches its string
        // again. A name that matches nothing therefore costs twelve getString calls: eleven in the
        // tests and one in the final statement.
        if (folderName.equals(context.getResources().getString(2131493091))) {
            return cameraAppPackages;
        }
        if (folderName.equals(context.getResources().getString(2131493098))) {
            return newsAppPackages;
        }
        if (folderName.equals(context.getResources().getString(2131493093))) {
            return gameAppPackages;
        }
        // This is the only list filled by code in this class. Through this branch, callers get its
        // 298 entries once initMapPackages has run and an empty list before that.
        if (folderName.equals(context.getResources().getString(2131493097))) {
            return mapAppPackages;
        }
        if (folderName.equals(context.getResources().getString(2131493100))) {
            return internetAppPackages;
        }
        if (folderName.equals(context.getResources().getString(2131493101))) {
            return multimediaAppPackages;
        }
        if (folderName.equals(context.getResources().getString(2131493092))) {
            return ebookAppPackages;
        }
        if (folderName.equals(context.getResources().getString(2131493096))) {
            return contentAppPackages;
        }
        if (folderName.equals(context.getResources().getString(2131493095))) {
            return appPackageNames;
        }
        if (folderName.equals(context.getResources().getString(2131493099))) {
            return chatAppPackages;
        }
        if (folderName.equals(context.getResources().getString(2131493094))) {
            return freeAppPackages;
        }
        // Any other name falls back to the last list.
        folderName.equals(context.getResources().getString(2131493102));
        // Every name not matched above, including an empty string, lands here. So this method
        // never returns null.
        return pictureAppPackages;
    }

    /**
     * Builds a new set on each call from the same twelve resource strings that getAppSet checks.
     * Callers may change the returned set without affecting the class. The set normally holds
     * twelve names, but it holds fewer if two resource strings resolve to the same text in the
     * current locale. Because the strings are read at call time, the set reflects the locale
     * active at that moment, so a set built earlier can go stale after a language change.
     */
    public static HashSet getDefaultFolderNameSet(Context context) {
        HashSet folderNameSet = new HashSet();
        folderNameSet.add(context.getResources().getString(2131493091));
        folderNameSet.add(context.getResources().getString(2131493098));
        folderNameSet.add(context.getResources().getString(2131493093));
        folderNameSet.add(context.getResources().getString(2131493097));
        folderNameSet.add(context.getResources().getString(2131493100));
        folderNameSet.add(context.getResources().getString(2131493101));
        folderNameSet.add(context.getResources().getString(2131493092));
        folderNameSet.add(context.getResources().getString(2131493096));
        folderNameSet.add(context.getResources().getString(2131493095));
        folderNameSet.add(context.getResources().getString(2131493099));
        folderNameSet.add(context.getResources().getString(2131493094));
        // This is the one name that getAppSet has no branch of its own for. Its membership here is
        // what marks it as a default folder name, even though lookups for it reach the same
        // fallback list as unknown names.
        folderNameSet.add(context.getResources().getString(2131493102));
        return folderNameSet;
    }
}
