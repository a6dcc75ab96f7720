/*
 * Renders a home page as a list of sections, one per NavItem; each section has a title, a "more"
 * button, and a ViewPager of fragments with a tab indicator above and a dot indicator below. The
 * item id also serves as the view type, so onBindViewHolder picks content by id: 1 loads
 * dictionary types through a view model and builds one news page per type, 4 shows a module
 * fragment, and 2 shows a common-app list. Each branch ends in bindSection, which installs a new
 * pager adapter. Other ids get no content bound.
 */
package app.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.org.bjca.unifysdk.R;

import com.fensato.easyworkapp.app.MyApplication;
import com.fensato.easyworkapp.module.DicBean;
import com.fensato.easyworkapp.module.NavItem;
import com.fensato.easyworkapp.ui.NewsListFMActivity;
import com.fensato.easyworkapp.view.view.AotoHeightViewpager;

import app.adapter.MainPagerAdapter;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.home.news.AppModuleFragment2;
import app.home.news.ModuleListFragment;
import app.home.news.NewsFragment;
import app.viewmodel2.AppManageViewModel;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 首页分块Adapter
 */
public class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every MainPagerAdapter created in bindSection receives this manager.
     */
    public FragmentManager fragmentManager;
    /**
     * Used to inflate rows, to start the news list screen, as the lifecycle owner for the
     * dictionary observer and as the context for the navigators.
     */
    public final FragmentActivity activity;
    public RecyclerView recyclerView;
    /**
     * Empty after construction, so getItemCount returns 0 until setSections is called; passing
     * null later makes getItemCount throw.
     */
    public List<NavItem> sections;

    public HomeSectionAdapter(FragmentActivity activity, FragmentManager fragmentManager, RecyclerView recyclerView) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.recyclerView = recyclerView;

        if(sections==null){
            sections = new ArrayList<>();
        }
    }

    /**
     * Keeps the caller's list itself and redraws every row; later changes to that list appear only
     * after another notify call.
     */
    public void setSections(List<NavItem> sections) {
        this.sections = sections;
        notifyDataSetChanged();
    }

    /**
     * 设置分块标题、“更多”按钮与子页面
     */
    public final void bindSection(RecyclerView.ViewHolder holder, String title, Boolean showMore,String textMore, List<Fragment> fragmentsChild){
        // The holder must come from onCreateViewHolder, showMore must be non-null because it is
        // unboxed, and fragmentsChild must be non-null.
        final SectionViewHolder vh = (SectionViewHolder)holder;
        vh.titleView.setText(title);
        vh.moreButton.setVisibility(showMore?View.VISIBLE:View.GONE);
        vh.moreButton.setText(textMore);
        // A fresh adapter on each call means a rebound row replaces its old pages instead of
        // adding to them.
        MainPagerAdapter mrefreshpageradapter = new MainPagerAdapter(fragmentManager);
        mrefreshpageradapter.setFragments(fragmentsChild);
        vh.viewPager.setAdapter(mrefreshpageradapter);
        // One page hides both indicators, even after the caller made the top one visible; two or
        // more pages show both.
        vh.topIndicator.setVisibility(fragmentsChild.size()>1?View.VISIBLE:View.GONE);
        vh.bottomIndicator.setVisibility(fragmentsChild.size()>1?View.VISIBLE:View.GONE);

    }


    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the section id is the view type, RecyclerView reuses a holder only for the same
        // id, so listeners and backgrounds set for one id never carry over to another.
        return sections.get(position).getId();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        //自身item类型
        int viewType = sections.get(position).getId();
        final SectionViewHolder vh = (SectionViewHolder)holder;

        // The news section: header texts are set now, and the pages are set once the dictionary
        // data arrives.
        if(1 == viewType){
            //设置标题
            vh.titleView.setText("资讯要闻");
            vh.moreButton.setText("更多资讯");
            vh.moreButton.setOnClickListener(v->{
                //跳转
                Intent intent = new Intent(activity, NewsListFMActivity.class);
                activity.startActivity(intent);
            });

            // Each bind creates a new view model, and its queryDicTypes result becomes the
            // holder's live data.
            AppManageViewModel amvm = new AppManageViewModel(MyApplication.getInstance2());
            // Removing the old observer first keeps a rebound holder from running two observers
            // that would both rebuild its pager.
            if(vh.dicObserver != null){
                vh.dicLiveData.removeObserver(vh.dicObserver);
            }
            vh.dicLiveData = amvm.queryDicTypes();
            vh.dicObserver = new Observer<List<DicBean>>() {
                        @Override
                        public void onChanged(List<DicBean> dicBeans) {
                            // An empty result leaves the section with no pages; a later non-empty
                            // emission fills them.
                            if(dicBeans.isEmpty()){
                                return;
                            }
                            vh.topIndicator.setVisibility(View.VISIBLE);
                            final List<String> titles = new ArrayList<>();

                            List<Fragment> fragmentsChild = new ArrayList<>();
                            for(DicBean status:dicBeans){
                                titles.add(status.getDictValue());
                                // Each dictionary entry becomes one page: its value becomes the
                                // tab title, and its id and key go to the news fragment together
                                // with a fixed "0".
                                NewsFragment fragment = NewsFragment.Companion.newInstance("0",status.getId(),status.getDictKey());
                                fragmentsChild.add(fragment);
                            }
                            //初始化
                            vh.navigator = new CommonNavigator(getActivity(HomeSectionAdapter.this));
                            vh.navigator.setAdapter(new TitleNavigatorAdapter(vh.viewPager,titles));
                            vh.topIndicator.setNavigator(vh.navigator);

                            // 切换指示器绑定ViewPager
                            CircleNavigator mNavigator = new CircleNavigator(getActivity(HomeSectionAdapter.this));
                            // One dot per page, so three entries draw three dots.
                            mNavigator.setCircleCount(titles.size());
                            mNavigator.setCircleColor(Color.parseColor("#166DFF"));//蓝色
                            vh.bottomIndicator.setNavigator(mNavigator);

                            //绑定ViewPager
                            //1.添加新闻
                            //2.高度限制

                            bindSectionFor(HomeSectionAdapter.this, holder, "新闻公告", Boolean.TRUE,"更多资讯",fragmentsChild);
                            // By this point bindSectionFor has replaced the title set earlier and,
                            // if only one entry came back, has hidden the top indicator again; the
                            // minimum height is 600 pixels.
                            vh.sectionLayout.setMinimumHeight(200*3);
                        }
                    };
            // The activity is the lifecycle owner, so the observer stays until the activity is
            // destroyed or this row is rebound as type 1.
            vh.dicLiveData.observe(activity, vh.dicObserver);

        }else if(4 == viewType){

            AppModuleFragment2 moduleFragment = AppModuleFragment2.Companion.newInstance();
            vh.container.setBackgroundResource(R.mipmap.bg_section);
            List<Fragment> fragmentsChild = new ArrayList<>();

            fragmentsChild.add(moduleFragment);

            // showMore is true with empty text, so the button shows but is blank; the single
            // fragment hides both indicators.
            bindSection(holder, "市州专区", true,"",fragmentsChild);
            vh.viewPager.setCurrentItem(0);//设置当前到那一页
        }else if(2 == viewType){
            List<Fragment> fragmentsChild = new ArrayList<>();
            //常用应用
            fragmentsChild.add(ModuleListFragment.newInstance("1"));
            // A false showMore hides the button, and the single fragment hides both indicators.
            bindSection(holder, "常用应用", false,"",fragmentsChild);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_home_section, parent, false);
        SectionViewHolder holder = new SectionViewHolder(view);
        // The pager's view id becomes the section id, so pagers of different sections get
        // different ids.
        holder.viewPager.setId(viewType);//分类id

        return holder;
    }

    /**
     * Finds the row's views once; the live-data and observer fields let onBindViewHolder swap
     * observers when the row is rebound.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView extraView;
        public ImageView arrowView;
        public TextView countView;
        public TextView titleView;
        public TextView moreButton;

        public AotoHeightViewpager viewPager;
        public MagicIndicator topIndicator,bottomIndicator;
        public CommonNavigator navigator;
        public LinearLayout container,sectionLayout;
        public LiveData<List<DicBean>> dicLiveData;
        public Observer<List<DicBean>> dicObserver;

        public SectionViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.llContainer);
            titleView = itemView.findViewById(R.id.tv_title);
            moreButton = itemView.findViewById(R.id.tvGo);
            extraView = itemView.findViewById(R.id.tvCityTitle);
            arrowView = itemView.findViewById(R.id.imgSetting);
            countView = itemView.findViewById(R.id.tvEmpty);

            //标题与指示器
            sectionLayout = itemView.findViewById(R.id.llContent);
            topIndicator = itemView.findViewById(R.id.indicatorTop);
            bottomIndicator = itemView.findViewById(R.id.indicatorBottom);
            viewPager = itemView.findViewById(R.id.view_pager);
            // Sends every pager event to both indicators, so the tabs and the dots follow swipes
            // and page changes made in code.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                    topIndicator.onPageScrollStateChanged(state);
                    bottomIndicator.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    topIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    bottomIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    topIndicator.onPageSelected(position);
                    bottomIndicator.onPageSelected(position);
                }

            });

        }
    }

    public static FragmentActivity getActivity(HomeSectionAdapter homeSectionAdapter) {
        return homeSectionAdapter.activity;
    }

    /**
     * Takes a raw List, so the fragments' element type is not checked here before being passed to
     * bindSection.
     */
    public static void bindSectionFor(HomeSectionAdapter homeSectionAdapter, RecyclerView.ViewHolder holder, String title, Boolean showMore, String textMore, List fragmentsChild) {
        homeSectionAdapter.bindSection(holder, title, showMore, textMore, fragmentsChild);
    }

    /**
     * Supplies one title view per string; tapping a title selects that page.
     */
    public class TitleNavigatorAdapter extends CommonNavigatorAdapter {
        public ViewPager pager;
        public List<String> titles;

        public TitleNavigatorAdapter(ViewPager pager, List<String> titles){
            this.pager = pager;
            if(titles == null){
                this.titles = new ArrayList<>();
            }else {
                this.titles = titles;
            }

        }
        @Override
        public int getCount() {
            return titles==null?0:titles.size();
        }
        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {

            CommonPagerTitleView titleView = new CommonPagerTitleView(context);
            titleView.setContentView(R.layout.item_pager_title);
            TextView textView = titleView.findViewById(R.id.tvTitle);
            LinearLayout linearLayout = titleView.findViewById(R.id.llContainer);

            textView.setText(titles.get(index));
            //设置间距间隔
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)linearLayout.getLayoutParams();
            params.setMargins(10,0,10,0);
            // Fits four tabs across the screen after subtracting 20 dp and 30 dp: with a
            // 1080-pixel screen and dp2px results of 60 and 90, the width is (1080 - 60 - 90) / 4
            // = 232 in integer division, plus the 10-pixel side margins.
            params.width=(ScreenUtils.getScreenWidth(context)-DensityUtils.dp2px(context,20.0F)-DensityUtils.dp2px(context,30.0F))/4;
            linearLayout.setLayoutParams(params);

            titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    // A selected tab turns blue and bold with the selected background;
                    // onDeselected restores the dark colour, normal weight and normal background.
                    textView.setTextColor(Color.parseColor("#166DFF"));
                    textView.getPaint().setFakeBoldText(true);
                    linearLayout.setBackgroundResource(R.drawable.bg_tab_selected);
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    textView.setTextColor(Color.parseColor("#25252C"));
                    textView.getPaint().setFakeBoldText(false);
                    linearLayout.setBackgroundResource(R.drawable.bg_tab_normal);
                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                }
            });
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the pager item fires the page listener, which moves both indicators
                    // to this tab.
                    pager.setCurrentItem(index);
                }
            });
            return titleView;
        }
        @Override
        public IPagerIndicator getIndicator(Context context) {
            // No indicator line is supplied, so only the tab's own colour and background mark the
            // selection.
            return null;
        }
    }

}
