package com.norbetor.fragment.main;

import com.shizhefei.fragment.LazyFragment;

/**
 * 详情留言Fragment
 */

public class PublishDetailLmessageFragment extends LazyFragment {
}
