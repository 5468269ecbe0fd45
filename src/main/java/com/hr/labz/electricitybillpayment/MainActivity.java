/*
 * Shows a list of electricity bill providers and, when one is tapped, opens FinalActivity with
 * that provider's payment URL and display name, taken from two arrays at the same index. onCreate
 * builds the list from iconIds and billNames through ElementAdapter. Only when a network
 * connection exists, it also requests a native ad, which is added to a container, and an
 * interstitial ad, whose load callback shows it at once. Taps on even positions request the
 * interstitial again before navigating. Back must be pressed twice within two seconds to leave the
 * activity.
 */
package com.hr.labz.electricitybillpayment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.hr.labz.electricitybillpayment.adapter.ElementAdapter;

public class MainActivity extends AppCompatActivity {

    ListView listView;
    ElementAdapter adapter;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;

    /**
     * Stays null when there was no connection during onCreate, because it is only constructed
     * inside the network check there.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Drawable ids handed to ElementAdapter alongside billNames; some logos repeat, such as
     * ic_tata and ic_torrent, where several rows share one image.
     */
    int[] iconIds = { R.drawable.ic_apeastern, R.drawable.ic_apnorth, R.drawable.ic_apsouthen, R.drawable.ic_assam,
                      R.drawable.ic_biharnorth, R.drawable.ic_biharnorth, R.drawable.ic_biharsouth, R.drawable.ic_chandigarhced,
                      R.drawable.ic_chandigarhcseb, R.drawable.ic_delhibses, R.drawable.ic_delhibses, R.drawable.ic_tata,
                      R.drawable.ic_goa, R.drawable.ic_goa, R.drawable.ic_gujdgvcl, R.drawable.ic_gujmgvcl,
                      R.drawable.ic_gujpgvcl, R.drawable.ic_torrent, R.drawable.ic_gujugvcl, R.drawable.ic_haryanadakshin,
                      R.drawable.ic_haryanauttar, R.drawable.ic_himachal, R.drawable.ic_jammukashmir, R.drawable.ic_jbvnl,
                      R.drawable.ic_jbvnl, R.drawable.ic_juvnl, R.drawable.ic_kesco, R.drawable.ic_karnatakabescom,
                      R.drawable.ic_cescmysore, R.drawable.ic_karnatakagescom, R.drawable.ic_karnatakahescom,
                      R.drawable.ic_mescom, R.drawable.ic_kerala, R.drawable.ic_mpmadhya, R.drawable.ic_mppachim,
                      R.drawable.ic_poorv, R.drawable.ic_mahadiscom, R.drawable.ic_mahareli, R.drawable.ic_mahasndl,
                      R.drawable.ic_tata, R.drawable.ic_mahabest, R.drawable.ic_torrent, R.drawable.ic_manipur,
                      R.drawable.ic_meghalaya, R.drawable.ic_orissacentral, R.drawable.ic_orissanorth, R.drawable.ic_orissasouth,
                      R.drawable.ic_orissawest, R.drawable.ic_punjab, R.drawable.ic_rajav, R.drawable.ic_rajjv,
                      R.drawable.ic_rajjd, R.drawable.ic_sikkim, R.drawable.ic_tamilnadu, R.drawable.ic_apnorth,
                      R.drawable.ic_aptelangana, R.drawable.ic_torrent, R.drawable.ic_uppcl, R.drawable.ic_uttarakhand,
                      R.drawable.ic_wbcesc, R.drawable.ic_wbsedcl
    };

    /**
     * Read by position together with billNames in the click handler, so an entry added, removed or
     * moved here needs the same change in billNames or every later row opens the wrong site.
     */
    String[] billUrls = {
            "https://payments.billdesk.com/MercOnline/SPDCLController", /*Andhra Pradesh – APSPDCL*/
            "https://www.apeasternpower.com/EPDCL_Home.portal?_nfpb=true&amp;_pageLabel=EPDCL_Home_portal_page_1027", /*Andhra Pradesh – APEPDCL*/
            "https://www.billdesk.com/pgidsk/pgmerc/npdcl/NPDCLDetails.jsp", /*Andhra Pradesh – APNPDCL*/
            "https://www.apdcl.org/ASQuickPay/index.jsp", /*Assam*/
            "https://www.northbiharbills.org/", /*Bihar North*/
            "http://bills.sbpdcl.in/", /*Bihar South*/
            "http://www.cspdcl.co.in/cseb/(S(wlfx3zos3rgo310ttuywo04j))/billPayment.aspx", /*Chattisgarh*/
            "https://www.upaygoa.com/76_ELE/ELEBILL.aspx#", /*Goa*/
            "https://goaelectricity.gov.in/payement_home_new.aspx",  /*Goa*/
            "https://connect.torrentpower.com/tplcp/index.php/crCustmast/quickpay", /*Gujarat – Torrent Power*/
            "https://www.dgvcl.in:7011/PortalWeb/appmanager/LaunchPortal/LaunchDesktop?_nfpb=true&amp;_windowLabel=portletInstance_55&amp;_nffvid=%2FPortalWeb%2Fpages%2Fpayment%2FquickPay.jspx&amp;_pageLabel=portal_homeportal_portal_page_5#wlp_portletInstance_55", /*Gujarat – DGVCL*/
            "https://www.pgvcl.in:7015/PortalWeb/appmanager/LaunchPortal/LaunchDesktop?_nfpb=true&amp;_windowLabel=portletInstance_55&amp;_nffvid=%2FPortalWeb%2Fpages%2Fpayment%2FquickPay.jspx&amp;_pageLabel=portal_homeportal_portal_page_5#wlp_portletInstance_55", /*Gujarat – PGVCL*/
            "https://www.ugvcl.in:7016/PortalWeb/appmanager/LaunchPortal/LaunchDesktop?_nfpb=true&amp;_windowLabel=portletInstance_55&amp;_nffvid=%2FPortalWeb%2Fpages%2Fpayment%2FquickPay.jspx&amp;_pageLabel=portal_homeportal_portal_page_5#wlp_portletInstance_55", /*Gujarat – UGVCL*/
            "https://www.mgvcl.in:7013/PortalWeb/appmanager/LaunchPortal/LaunchDesktop?_nfpb=true&amp;_windowLabel=portletInstance_55&amp;_nffvid=%2FPortalWeb%2Fpages%2Fpayment%2FquickPay.jspx&amp;_pageLabel=portal_homeportal_portal_page_5#wlp_portletInstance_55", /*Gujarat – MGVCL*/
            "http://epayment.dhbvn.org.in/", /*Haryana – DHBVN*/
            "http://epayment.uhbvn.org.in/", /*Haryana – UHBVN*/
            "http://www.hpseb.com/mybill/", /*Himachal Pradesh – HPSEB*/
            "http://www.jkpdd.gov.in/singlebill.aspx", /*Jammu and Kashmir*/
            "http://billing.urjamitra.in/urjamitra/onlinepay/", /*Jharkhand – JSEB*/
            "https://kesco.co.in/wss/Consumer_Data.htm", /*Kanpur – KESCO*/
            "http://bescom.org/en/pay-bill/", /*Karnatka – BESCOM*/
            "https://www.mescom.org.in/SCP/MyAccount/QuickPayment.aspx", /*Karnatka – MESCOM*/
            "https://www.hescom.co/SCP/MyAccount/QuickPayment.aspx", /*Karnatka – HESCOM*/
            "https://www.gescomglb.org/SCP/MyAccount/QuickPayment.aspx", /*Karnatka – GESCOM*/
            "https://www.cescmysore.in/SCP/MyAccount/QuickPayment.aspx", /*Karnatka – CESCOM*/
            "http://pg.kseb.in/ui/qpay.php", /*Kerala – KSEB*/
            "http://www.mpwz.co.in/portal/Indore_home.portal?_nfpb=true&amp;_pageLabel=custCentre_viewBill_ind", /*Madhya Pradesh – MPPKVVCL*/
            "http://www.mpcz.co.in/portal/Bhopal_home.portal?_nfpb=true&amp;_pageLabel=custCentre_viewBill_bpl", /*Madhya Pradesh – MPMKVVCL*/
            "http://www.mpez.co.in/portal/Jabalpur_home.portal?_nfpb=true&amp;_pageLabel=custCentre_viewBill_jbl", /*Madhya Pradesh – MPPKVVCL(Poorv)*/
            "https://wss.mahadiscom.in/wss/wss?uiActionName=getViewPayBill", /*Maharashtra – MAHADISCOM*/
            "http://cpnagpur.sndl.in/Pages/viewbill.aspx", /*Maharashtra – SPANCO (Nagpur)*/
            "http://www.relianceenergy.in/relweb/jsp/online_payment.jsp", /* Maharashtra – RELIANCE (RINFRA) (Mumbai) */
            "https://www.tatapower-ddl.com/showcontent.aspx?this=98&amp;f=CUSTOMER-ZONE&amp;s=Bill-Payment&amp;t=Pay-Bill-Online", /*Maharashtra – TATA Power (Mumbai) */
            "https://www.bestundertaking.net/QuickPayment.aspx", /*Maharashtra – BEST (Mumbai) */
            "https://www.mspdcl.com/webdynpro/resources/nerapdrp.gov.in/home~mnwlvb/MnViewBill#", /*Manipur*/
            "http://www.mepdcl.co.in/MePDCLOnlinePay/QuickPay.jsp", /* Meghalaya */
            "https://powerbilling.mizoram.gov.in/", /* Mizoram – PED*/
            "http://www.dopn.gov.in/NagalandOnlinePay/NagalandQuickPay.jsp", /* Nagaland */
            "https://www.tatapower-ddl.com/showcontent.aspx?this=98&amp;f=CUSTOMER-ZONE&amp;s=Bill-Payment&amp;t=Pay-Bill-Online", /*Delhi – TATA Power*/
            "http://www.bsesdelhi.com/bsesdelhi/caVerification4Pay.do", /* Delhi – BSES*/
            "http://www.bsesdelhi.com/bsesdelhi/caVerification4Pay.do", /* Delhi – BSES*/
            "http://odishadiscoms.com/applications/onlinepay/consumerlogin.aspx", /* Orissa – SOUTHCO*/
            "http://odishadiscoms.com/applications/onlinepay/consumerlogin.aspx", /* Orissa – NESCO*/
            "http://odishadiscoms.com/applications/onlinepay/consumerlogin.aspx", /*Orissa – WESCO*/
            "http://odishadiscoms.com/applications/onlinepay/consumerlogin.aspx", /*Orissa – CESCO*/
            "https://billpayment.pspcl.in/", /*Punjab*/
            "https://billpayment.pspcl.in/", /*Punjab*/
            "https://www.billdesk.com/pgidsk/pgmerc/jvvnljp/JVVNLJPDetails.jsp", /*Rajasthan – JVVNL*/
            "https://pgi.billdesk.com/pgidsk/pgmerc/rvvnlaj/RVVNLAJDetails.jsp", /*Rajasthan – AVVNL*/
            "https://www.billdesk.com/pgidsk/pgmerc/jdvvnl/JDVVNLDetails.jsp", /*Rajasthan*/
            "http://www.sikkimpower.in/webdynpro/dispatcher/local/SikkimOnlinePayment/OnlinePaymentSikkim", /*Sikkim*/
            "https://www.tnebnet.org/awp/login", /*Tamil Nadu – TANGEDCO*/
            "https://www.billdesk.com/APCPDCL/apcpdcl.htm", /*Telangana – TSSPDCL*/
            "https://www.uppclonline.com/dispatch/Portal/appmanager/uppcl/wss%3F_nfpb%3Dtrue%26_pageLabel%3Duppcl_billInfo_payBill_home%26pageID%3DPB_1010", /*Uttar Pradesh – UPPCL*/
            "https://www.upcl.org/wss/QuickPayBill.htm", /*Uttarakhand – UPCL*/
            "https://www.cesc.co.in/ptrlineins/online_payment_options.php", /*West Bengal - CESC*/
            "http://www.dvc.gov.in:8080/CBPP_CLIENT/", /*West Bengal - DVC*/
            "http://www.wbsedcl.in/webdynpro/dispatcher/local/QUARTERLYONLINEPAYMENT/OnlineBillPay"}; /*West Bengal - WBSEDCL*/

    /**
     * Row labels and the name passed to FinalActivity; repeated labels such as the two "Delhi -
     * BSES" entries are separate rows, each with its own slot in billUrls.
     */
    String[] billNames = {
            "Andhra Pradesh – APCPDCL",
            "Andhra Pradesh – APEPDCL",
            "Andhra Pradesh – APNPDCL",
            "Assam – APDCL",
            "Bihar – NBPDCL",
            "Bihar – SBPDCL",
            "Chattisgarh – CSEB",
            "Goa",
            "Goa - Other",
            "Gujarat – Torrent Power",
            "Gujarat – DGVCL",
            "Gujarat – PGVCL",
            "Gujarat – UGVCL",
            "Gujarat – MGVCL",
            "Haryana – DHBVN",
            "Haryana – UHBVN",
            "Himachal Pradesh – HPSEB",
            "Jammu and Kashmir",
            "Jharkhand – JSEB",
            "Kanpur - KESCO",
            "Karnataka – BESCOM",
            "Karnataka – MESCOM",
            "Karnataka – HESCOM",
            "Karnataka – GESCOM",
            "Karnataka – CESCOM",
            "Kerala – KSEB",
            "Madhya Pradesh – MPPKVVCL",
            "Madhya Pradesh – MPMKVVCL",
            "Madhya Pradesh – MPPKVVCL (Poorv)",
            "Maharashtra – MAHADISCOM",
            "Maharashtra – SPANCO Nagpur",
            "Maharashtra – RELIANCE (RINFRA) Mumbai",
            "Maharashtra – TATA Power Mumbai",
            "Maharashtra – BEST Mumbai",
            "Manipur",
            "Meghalaya",
            "Mizoram – PED",
            "Nagaland",
            "Delhi – TATA Power",
            "Delhi - BSES",
            "Delhi - BSES",
            "Orissa – SOUTHCO",
            "Orissa – NSESCO",
            "Orissa – WESCO",
            "Orissa – CESCO",
            "Punjab – PSPCL",
            "Punjab – PSPCL",
            "Rajasthan – JVVNL",
            "Rajasthan – AVVNL",
            "Rajasthan",
            "Sikkim",
            "Tamil Nadu – TANGEDCO",
            "Telangana – TSSPDCL",
            "Uttar Pradesh – UPPCL",
            "Uttarakhand – UPCL",
            "West Bengal – CESC",
            "West Bengal – DVC",
            "West Bengal – WBSEDCL"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Kept so it can be hidden when offline; the native ad callback looks the same view up
        // again by id.
        nativeAdContainer = (LinearLayout)findViewById(R.id.fb_native_ad_container);

        // Without a connection the ad request is skipped entirely and its reserved space is
        // removed.
        if (isNetworkAvailable()) {
            try {
                // Registers this device hash with the ad SDK before the first request so that
                // device is treated as a test device.
                AdSettings.addTestDevice("7bab982c582ee2b35a539f3586be4eaf");
                loadNativeAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // GONE rather than INVISIBLE, so the list can take the space the ad would have used.
            nativeAdContainer.setVisibility(View.GONE);
        }

        // Checked a second time and separately, so a failure while setting up the native ad does
        // not stop the interstitial setup.
        if(isNetworkAvailable()){
            try{
                // The placement id comes from a string resource, so it can be changed without
                // touching this code.
                interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.start_interstitial_ad_id));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void d(Ad ad) {

                    }

                    @Override
                    public void e(Ad ad) {

                    }

                    @Override
                    public void a(Ad ad, AdError adError) {
                        // Only logs the message; there is no retry, so a failed load leaves the
                        // interstitial unshown until the next request from a list tap.
                        Log.d("CropImage", "Error: " + adError.getErrorMessage());
                    }

                    @Override
                    public void a(Ad ad) {
                        // Show the ad when it's done loading.
                        interstitialAd.show();
                    }

                    @Override
                    public void b(Ad ad) {

                    }

                    @Override
                    public void c(Ad ad) {

                    }
                });
                // Starts the request; display happens later in the load callback above, not here.
                interstitialAd.loadAd();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        listView = (ListView)findViewById(R.id.list_ele_list);
        // The adapter gets the icons and names only, while the URLs stay in this activity and are
        // looked up by position when a row is tapped.
        adapter = new ElementAdapter(MainActivity.this, iconIds, billNames);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Logs the URL for the tapped position before anything else, so it shows in the
                // log even if navigation later fails.
                Log.d("MainActivity", ""+billUrls[i]);

                // Only even positions request a new interstitial; for example, tapping rows 0, 2
                // or 4 triggers a load, while rows 1 and 3 go straight to FinalActivity.
                if(i%2==0){
                    try{
                        if (isNetworkAvailable()){
                            // The listener set in onCreate shows the ad when it finishes loading,
                            // which can be after startActivity below has already run.
                            interstitialAd.loadAd();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                // FinalActivity receives the entries at position i from both arrays; for i = 0
                // that is billUrls[0] under "url" and billNames[0] under "name".
                Intent intent = new Intent(getApplicationContext(), FinalActivity.class);
                intent.putExtra("url", billUrls[i]);
                intent.putExtra("name", billNames[i]);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates the native ad with the id from resources and attaches a listener that renders it
     * into the container once loaded; called from onCreate only when a connection exists.
     */
    private void loadNativeAd(){
        nativeAd = new NativeAd(this, getResources().getString(R.string.start_native_ad_id));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void a(Ad ad, AdError adError) {

            }

            @Override
            public void a(Ad ad) {
                //Containing Ad View
                NativeAdViewAttributes attributes = new NativeAdViewAttributes().a(Color.WHITE).b(Color.LTGRAY).c(0);
                // Renders the loaded ad into a ready-made view of the HEIGHT_100 template using
                // the attributes built above.
                View adView = NativeAdView.render(MainActivity.this, (NativeAd) ad, NativeAdView.Type.HEIGHT_100, attributes);
                // Looked up again rather than using the nativeAdContainer field; both refer to the
                // same view id.
                LinearLayout nativeAdContainerLayout = (LinearLayout)findViewById(R.id.fb_native_ad_container);
                nativeAdContainerLayout.addView(adView);
            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }
        });

        // Loading is requested only after the listener is set, so the load callback cannot be
        // missed.
        nativeAd.loadAd();
    }

    /**
     * True for two seconds after the first Back press; a second press during that time exits.
     */
    private boolean exitPending = false;

    @Override
    public void onBackPressed() {

        // Second press within the window: the default Back handling runs and leaves the activity.
        if (exitPending) {
            super.onBackPressed();
        }else {
            // Set before the toast and the timer, so a press arriving immediately after is already
            // treated as the second one.
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // After 2000 ms the flag is cleared; for example, a press at 0 ms and another at 1500
            // ms exits, but a second press at 2500 ms only shows the toast again and restarts the
            // window.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * Used as a gate before every ad request: both ad setups in onCreate and the reload on list
     * taps.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, as does a network that exists but
        // is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
