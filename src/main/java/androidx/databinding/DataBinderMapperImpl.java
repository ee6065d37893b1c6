package androidx.databinding;

/** The mapper DataBindingUtil loads: the app's layouts and, through it, the base adapters. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new attendance.aeldata.com.ametattendance.DataBinderMapperImpl());
  }
}
