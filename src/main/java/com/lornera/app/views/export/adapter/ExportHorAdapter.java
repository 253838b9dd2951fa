/*
 * Banner adapter whose pages each show up to four export targets in fixed slots, ly1 to ly4. Each
 * ExportHorBean holds the targets for one page. onBindView fills a slot with the name and icon of
 * the target at the same index and sends taps on it to IExportHorAdapter.onCheck; targets after
 * the fourth on a page are not shown. Empty slots are GONE when the banner has a single page, so
 * that page shrinks, and INVISIBLE otherwise, so partly filled pages keep the spacing of full
 * ones. setList replaces the whole page list through setDatas.
 */
package com.lornera.app.views.export.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lornera.app.databinding.ItemExportHorBinding;
import com.lornera.app.service.export.bean.ExportToBean;
import com.lornera.common.base.adapter.BaseHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平竖向代表导出区域界面
 */
public class ExportHorAdapter extends BannerAdapter<ExportHorAdapter.ExportHorBean, ExportHorAdapter.ViewHolder> {
    //接口回调
    private IExportHorAdapter mIExportHorAdapter;

    public class ViewHolder extends BaseHolder<ItemExportHorBinding> {
        public ViewHolder(ItemExportHorBinding itemBinding) {
            super(itemBinding);
        }
    }

    public ExportHorAdapter(List<ExportHorBean> datas, IExportHorAdapter exportHorAdapter) {
        super(datas);
        mIExportHorAdapter = exportHorAdapter;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
     */
    public ItemExportHorBinding onBindingView(ViewGroup parent) {
        return ItemExportHorBinding.inflate(LayoutInflater.from(parent.getContext())
                , parent, false);
    }

    public void setList(List<ExportHorBean> newList) {
        //刷新数据
        setDatas(newList);
    }

    @Override
    public void onBindView(ViewHolder holder, ExportHorBean data, int position, int size) {

        // Slot i shows element i of this page's list; the four blocks below differ only in the
        // index and the views they use.
        List<ExportToBean> shareAlertBeans = data.shareAlertBeans;
        if (shareAlertBeans.size() > 0) {
            holder.getViewBinding().ly1.setVisibility(View.VISIBLE);
            holder.getViewBinding().tv1.setText(shareAlertBeans.get(0).getBeanName());
            holder.getViewBinding().img1.setImageResource(shareAlertBeans.get(0).getResValue());
            holder.getViewBinding().ly1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this page's list, so a tap reports the target bound to
                    // the slot at bind time.
                    mIExportHorAdapter.onCheck(shareAlertBeans.get(0));
                }
            });
        } else {
            // INVISIBLE keeps the slot's space and GONE removes it: across two pages, a page
            // holding two targets leaves slots 3 and 4 as blank space, while a single page with
            // two targets collapses to two slots.
            if (getRealCount() == 1) {
                holder.getViewBinding().ly1.setVisibility(View.GONE);
            } else {
                holder.getViewBinding().ly1.setVisibility(View.INVISIBLE);
            }
        }

        if (shareAlertBeans.size() > 1) {
            holder.getViewBinding().ly2.setVisibility(View.VISIBLE);
            holder.getViewBinding().tv2.setText(shareAlertBeans.get(1).getBeanName());
            holder.getViewBinding().img2.setImageResource(shareAlertBeans.get(1).getResValue());
            holder.getViewBinding().ly2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIExportHorAdapter.onCheck(shareAlertBeans.get(1));
                }
            });
        } else {
            if (getRealCount() == 1) {
                holder.getViewBinding().ly2.setVisibility(View.GONE);
            } else {
                holder.getViewBinding().ly2.setVisibility(View.INVISIBLE);
            }
        }

        if (shareAlertBeans.size() > 2) {
            holder.getViewBinding().ly3.setVisibility(View.VISIBLE);
            holder.getViewBinding().tv3.setText(shareAlertBeans.get(2).getBeanName());
            holder.getViewBinding().img3.setImageResource(shareAlertBeans.get(2).getResValue());

            holder.getViewBinding().ly3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIExportHorAdapter.onCheck(shareAlertBeans.get(2));
                }
            });
        } else {
            if (getRealCount() == 1) {
                holder.getViewBinding().ly3.setVisibility(View.GONE);
            } else {
                holder.getViewBinding().ly3.setVisibility(View.INVISIBLE);
            }
        }

        if (shareAlertBeans.size() > 3) {
            holder.getViewBinding().ly4.setVisibility(View.VISIBLE);
            holder.getViewBinding().tv4.setText(shareAlertBeans.get(3).getBeanName());
            holder.getViewBinding().img4.setImageResource(shareAlertBeans.get(3).getResValue());
            holder.getViewBinding().ly4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIExportHorAdapter.onCheck(shareAlertBeans.get(3));
                }
            });
        } else {
            if (getRealCount() == 1) {
                holder.getViewBinding().ly4.setVisibility(View.GONE);
            } else {
                holder.getViewBinding().ly4.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Each holder wraps a freshly inflated binding, which onBindView then fills for its position.
     */
    @NonNull
    @Override
    public ViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(onBindingView(parent));
    }

    /**
     * One banner page; the constructor replaces the default empty list with the caller's list
     * reference.
     */
    public static class ExportHorBean {
        List<ExportToBean> shareAlertBeans = new ArrayList<>();

        public ExportHorBean(List<ExportToBean> shareAlertBeans) {
            this.shareAlertBeans = shareAlertBeans;
        }
    }

    /**
     * Receives the ExportToBean of the tapped slot.
     */
    public interface IExportHorAdapter {
        void onCheck(ExportToBean exportToBean);
    }
}
