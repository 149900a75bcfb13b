package androidx.databinding;

/**
 * The app-level mapper that the data-binding compiler writes: it adds this module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.normerex.karma.karma.DataBinderMapperImpl());
  }
}
